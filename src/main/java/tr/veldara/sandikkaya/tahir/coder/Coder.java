package tr.veldara.sandikkaya.tahir.coder;

import java.math.BigInteger;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.MalformedInputException;
import java.util.Arrays;

public class Coder {

    /**
     * Reads text as one number in base alphabet.length(), most significant digit first,
     * and returns it as unsigned big-endian bytes.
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
        byte[] b = n.toByteArray();
        if (b.length > 1 && b[0] == 0)
            return Arrays.copyOfRange(b, 1, b.length);
        return b;
    }
}
