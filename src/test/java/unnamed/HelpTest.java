/*
 * Checks F1 help from end to end. Before the tests it writes a shell script, a desktop entry for
 * that script and a default-application list that makes it the HTML handler. When the program
 * hands a help page to the desktop, the script appends its argument to a file. Each F1 press then
 * waits for that file and compares its content with the help page path.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The desktop's browser is a script that records what it is handed: the pom points
 * XDG_DATA_HOME and XDG_CONFIG_HOME at target/xdg for the tests.
 */
public class HelpTest {

    private static final Path XDG = Paths.get("target", "xdg").toAbsolutePath();
    private static final Path LAUNCHED = XDG.resolve("launched");
    /**
     * The expected value is the plain absolute path of the help page as copied into
     * target/classes.
     */
    private static final String PAGE = Paths.get("target", "classes", "help", "help.html").toAbsolutePath().toString();

    @BeforeClass
    public static void recordingBrowser() throws Exception {
        Path script = XDG.resolve("browser.sh");
        Files.createDirectories(XDG.resolve("data/applications"));
        Files.createDirectories(XDG.resolve("config"));
        // The script appends, so f1 deletes the file before each press to see one launch only.
        Files.writeString(script, "#!/bin/sh\necho \"$1\" >> " + LAUNCHED + "\n");
        script.toFile().setExecutable(true);
        Files.writeString(XDG.resolve("data/applications/test-browser.desktop"),
                "[Desktop Entry]\nType=Application\nName=Test browser\nExec=" + script + " %u\nMimeType=text/html;\n");
        // Makes the test entry the default handler for text/html.
        Files.writeString(XDG.resolve("config/mimeapps.list"), "[Default Applications]\ntext/html=test-browser.desktop\n");
        Ui.clearPreferences();
        Ui.restart();
    }

    /** Presses F1 on the control and returns what the desktop's browser was handed. */
    private static String f1(Control control) throws Exception {
        Files.deleteIfExists(LAUNCHED);
        // The focus decides which control the key event goes to; the pointer is also placed inside
        // the control.
        Ui.DISPLAY.setCursorLocation(control.toDisplay(2, 2));
        control.setFocus();
        Event f1 = new Event();
        f1.keyCode = SWT.F1;
        for (int type : new int[] {SWT.KeyDown, SWT.KeyUp}) {
            f1.type = type;
            // post sends the key through the operating system, so the display's key filter sees it
            // as it would a user's key.
            Ui.DISPLAY.post(f1);
        }
        // Pumps events for up to 10 seconds so the help listener can run; returns null if nothing
        // was launched.
        long end = System.currentTimeMillis() + 10000;
        while (!Files.exists(LAUNCHED) && System.currentTimeMillis() < end) {
            if (!Ui.DISPLAY.readAndDispatch()) {
                Thread.sleep(50);
            }
        }
        return Files.exists(LAUNCHED) ? Files.readString(LAUNCHED).trim() : null;
    }

    @Test
    public void f1OnAControlOrOnTheDialogHandsTheHelpPageToTheDesktop() {
        Ui.inDialog(Ui.UDP, dialog -> {
            try {
                // F1 on the check box, and F1 on Cancel, which the key filter passes up to the
                // dialog shell's help, must both open the same page.
                assertEquals(PAGE, f1(Ui.find(dialog, Button.class, Ui.text("RAW_SETTINGS_CHECK_BYTE"))));
                assertEquals(PAGE, f1(Ui.find(dialog, Button.class, Ui.text("BUTTON_CANCEL"))));
            } catch (Exception e) {
                // Wraps checked exceptions because the Consumer lambda cannot throw them.
                throw new AssertionError(e);
            }
        });
    }
}
