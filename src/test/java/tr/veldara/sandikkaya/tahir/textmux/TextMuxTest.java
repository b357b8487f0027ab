/*
 * Tests TextMux both as a command run in a separate JVM and through its Swing window. The command
 * tests pass pieces as arguments and compare the output and exit status. The window test fills the
 * text area, clicks the button and reads the result field.
 */
package tr.veldara.sandikkaya.tahir.textmux;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Test;

public class TextMuxTest {

    static final String USAGE = "java -jar TextMux.jar [piece...]\n\n";

    /**
     * Starts TextMux from target/classes, so the classes must already be compiled, with stderr
     * merged into stdout; asserts the exit status and returns all output.
     */
    private static String run(int status, String... pieces) throws Exception {
        List<String> cmd = new ArrayList<String>();
        cmd.add(System.getProperty("java.home") + "/bin/java");
        cmd.add("-cp");
        cmd.add("target/classes");
        cmd.add(TextMux.class.getName());
        for (String p : pieces)
            cmd.add(p);
        Process pr = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // Reading all output before waitFor keeps a full pipe from stalling the child process.
        String out = new String(pr.getInputStream().readAllBytes());
        assertEquals(status, pr.waitFor());
        return out;
    }

    @Test
    public void muxesPieces() throws Exception {
        assertEquals("TextMux\n", run(0, "K.x*;/og.", "Ce/J{^f]9", "Kma@9uh]1"));
        // A piece of small value keeps the leading zero bytes its length holds.
        assertEquals("Hi \n", run(0, "AAAB", "H2;z", "Bx$!"));
    }

    @Test
    public void showsUsage() throws Exception {
        // A single piece, and pieces of unequal length, both print the usage and exit with status
        // 255.
        assertEquals(USAGE, run(255, "abc"));
        assertEquals(USAGE, run(255, "abc", "abcd"));
    }

    @Test
    public void reportsEncodingError() throws Exception {
        // Encoding errors are printed yet the process still exits with status 0.
        assertEquals("There is an error in character encoding.\n", run(0, "H2;z", "Bx~!"));
        // "zzzz" is too big for the three bytes that four symbols hold.
        assertEquals("There is an error in character encoding.\n", run(0, "zzzz", "BBBB"));
    }

    /**
     * Depth-first search in component order that returns the first component of the given type, or
     * null when there is none.
     */
    private static <T> T find(Container c, Class<T> type) {
        for (Component k : c.getComponents()) {
            T t = type.isInstance(k) ? type.cast(k) : k instanceof Container ? find((Container) k, type) : null;
            if (t != null)
                return t;
        }
        return null;
    }

    @Test
    public void muxesInWindow() {
        TextMux.main(new String[0]);
        // Takes the first frame, so this relies on no other frame being open in this JVM.
        Frame f = Frame.getFrames()[0];
        try {
            JTextField out = find(f, JTextField.class);
            // The scroll bars hold arrow buttons too; "Mux!" shares its panel with the field.
            JButton mux = find(out.getParent(), JButton.class);
            assertEquals("Mux!", mux.getText());
            // The blank line between pieces does not change the result.
            find(f, JTextArea.class).setText("K.x*;/og.\n\nCe/J{^f]9\nKma@9uh]1\n");
            mux.doClick();
            assertEquals("TextMux", out.getText());
            find(f, JTextArea.class).setText("K.x*;/og.\nCe/J{^f]\n");
            mux.doClick();
            assertEquals("All pieces must be as long as the first.", out.getText());
        } finally {
            // Disposing in finally closes the window even when an assertion fails.
            f.dispose();
        }
    }
}
