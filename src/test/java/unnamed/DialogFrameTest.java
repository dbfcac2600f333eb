/*
 * Checks, for both main-window buttons, that the opened dialog carries the button's title and that
 * OK, Cancel and the shell's close box each dispose it, judged by the result of inDialog.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.eclipse.swt.widgets.Button;
import org.junit.Before;
import org.junit.Test;

public class DialogFrameTest {

    @Before
    public void start() throws Exception {
        Ui.clearPreferences();
        Ui.restart();
    }

    @Test
    public void eachDialogOpensFromTheMainWindowAndClosesWithOkCancelAndCloseBox() {
        String[] titles = {"APP_OPTIONS_DIALOG_TITLE", "UDP_SETTINGS_DIALOG_TITLE"};
        // The loop value also indexes titles, since OPTIONS is 0 and UDP is 1.
        for (int button : new int[] {Ui.OPTIONS, Ui.UDP}) {
            for (String close : new String[] {"BUTTON_OK", "BUTTON_CANCEL", null}) {
                assertTrue(titles[button] + " closed by " + close, Ui.inDialog(button, shell -> {
                    assertEquals(Ui.text(titles[button]), shell.getText());
                    if (close == null) {
                        // close fires the Close event, which the base dialog vetoes and turns into
                        // onClose, and from there Cancel.
                        shell.close();
                    } else {
                        Ui.click(Ui.find(shell, Button.class, Ui.text(close)));
                    }
                }));
            }
        }
    }
}
