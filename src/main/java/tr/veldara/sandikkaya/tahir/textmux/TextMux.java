/*
 * Decodes equal-length text pieces through Coder with the shared alphabet, XORs their bytes into
 * the first piece and shows the result as text. Without arguments a Swing window reads one piece
 * per line; otherwise the command-line arguments are the pieces, and both paths check lengths
 * before calling formText.
 */
package tr.veldara.sandikkaya.tahir.textmux;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.charset.CharacterCodingException;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import tr.veldara.sandikkaya.tahir.coder.Coder;

public class TextMux {

    /**
     * Symbol set passed to Coder.decode for every piece.
     */
    static String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789,;.:!?_+-*/%^=()[]{}<>|@#$&\\\"\'";

    public static void main(String[] args) {
        int pare;
        if (args.length == 0) {
            guiMode();
            return;
        }
        // A single piece is rejected here; showUsage exits, so execution never reaches the length
        // check.
        if ((pare = args.length) < 2) {
            showUsage();
        }
        int l = args[0].length();
        for (int i = 1; i < pare; i++)
            if (args[i].length() != l)
                showUsage();
        System.out.println(formText(pare, 3 * l / 4, args));
    }

    private static void guiMode() {
        final JTextField jtf = new JTextField();
        JButton jbt = new JButton("Mux!");
        final JTextArea jta = new JTextArea();
        jta.setText("Enter pieces here.\nEach piece should stand on a line.\nFirst line shouldn't be empty.\n");
        JPanel jpn = new JPanel();
        jpn.setLayout(new BorderLayout());
        jpn.add(jbt, BorderLayout.NORTH);
        jpn.add(jtf, BorderLayout.SOUTH);
        final JFrame jfr = new JFrame("TextMux 0.3 by Jane Doe");
        jfr.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        jfr.setLayout(new BoxLayout(jfr.getContentPane(), BoxLayout.Y_AXIS));
        jfr.add(new JScrollPane(jta));
        jfr.add(jpn);
        jfr.pack();
        jfr.setVisible(true);
        jbt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Runs of CR and LF split as one, so blank lines drop out; a leading newline still
                // yields an empty first piece, which fails against any nonempty line.
                String[] s = jta.getText().split("[\r\n]+");
                int l = s[0].length();
                int pare = s.length;
                for (int i = 0; i < pare; i++) {
                    if (s[i].length() != l) {
                        jtf.setText("All pieces must be as long as the first.");
                        jfr.pack();
                        return;
                    }
                }
                jtf.setText(formText(pare, 3 * l / 4, s));
                jfr.pack();
            }
        });
    }

    private static void showUsage() {
        System.out.println("java -jar TextMux.jar [piece...]\n");
        // Terminates the JVM with a nonzero status so callers see the failure.
        System.exit(-1);
    }

    /**
     * Parçaları çözer ve hepsini ilk parçanın üzerine XOR ile bindirir.
     */
    private static String formText(int p, int s, String[] args) {
        byte[][] pieces = new byte[p][];
        for (int i = 0; i < p; i++) {
            try {
                pieces[i] = Coder.decode(args[i], alphabet);
            } catch (CharacterCodingException cce) {
                // The message is returned as the result, so both paths print it like normal
                // output.
                return "There is an error in character encoding.";
            }
        }
        // XOR runs over the first decoded piece's length, e.g. 0x41 ^ 0x20 gives 0x61; XORing one
        // piece in twice cancels it.
        s = pieces[0].length;
        for (int m = 1; m < p; m++) {
            for (int j = 0; j < s; j++) {
                pieces[0][j] = (byte) (pieces[0][j] ^ pieces[m][j]);
            }
        }
        // Bytes become text through the platform default charset.
        return new String(pieces[0]);
    }
}
