package tr.veldara.sandikkaya.tahir.coder;

import java.math.BigInteger;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.MalformedInputException;

public class Coder {

    /**
     * Reads text as one number in base alphabet.length(), most significant digit first,
     * and returns it as unsigned big-endian bytes, as many as every text of that length holds.
     */
    public static byte[] decode(String text, String alphabet) throws CharacterCodingException {
        BigInteger base = BigInteger.valueOf(alphabet.length());
        BigInteger n = BigInteger.ZERO;
        for (int i = 0; i < text.length(); i++) {
            int d = alphabet.indexOf(text.charAt(i));
            if (d < 0)
                throw new MalformedInputException(1);
            n = n.multiply(base).add(BigInteger.valueOf(d));
        }
        int size = (base.pow(text.length()).bitLength() - 1) / 8;
        if (n.bitLength() > 8 * size)
            throw new MalformedInputException(text.length());
        byte[] b = n.toByteArray();
        byte[] out = new byte[size];
        int k = Math.min(b.length, size);
        System.arraycopy(b, b.length - k, out, size - k, k);
        return out;
    }
}
