/*
 * Tests the options dialog through the main window. Each test starts from cleared preferences and
 * a fresh window, opens the dialog with Ui.inDialog, and inspects its language combo and the group
 * of three confirmation check boxes. The tests expect the dialog to show the stored values and to
 * switch the strings and store the name as soon as a language is picked. OK should save and raise
 * a restart notice only for a language other than the window's, Cancel should keep the stored
 * flags, and a restart should come up in the picked language.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssethernet.app.MainFrame;
import com.dravera.ie.pssethernet.preferences.PSSEthernetPreferences;

import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.junit.Before;
import org.junit.Test;

public class ApplicationOptionsDialogTest {

    /**
     * The same object the program uses, so values set here are the ones the dialog reads.
     */
    private final PSSEthernetPreferences prefs = PSSEthernetPreferences.getInstance().getPreferences();

    @Before
    public void start() throws Exception {
        Ui.clearPreferences();
        Ui.restart();
    }

    private static Combo combo(Shell dialog) {
        return Ui.find(dialog, Combo.class, null);
    }

    private static Button[] boxes(Shell dialog) {
        // Assumes the first group holds the three boxes in the order download, job deletion and
        // connection deletion, which the assertions below rely on.
        Control[] children = Ui.find(dialog, Group.class, null).getChildren();
        return new Button[] {(Button) children[0], (Button) children[1], (Button) children[2]};
    }

    private static void pick(Shell dialog, int language) {
        combo(dialog).select(language);
        // select fires no Selection event, so one is sent by hand for the dialog to react as it
        // would to a user's pick.
        combo(dialog).notifyListeners(SWT.Selection, new Event());
    }

    /** Clicks OK and tells whether the restart notice came up; Enter closes the notice. */
    private static boolean okShowsNotice(Shell dialog) {
        // A one-element array lets the timer lambda hand its result back.
        boolean[] notice = new boolean[1];
        // If OK closes the dialog without a notice, the click returns before the timer fires and
        // the result stays false. Only a notice that runs its own loop lets the timer fire inside
        // the click, while the dialog is still open, so the dialog being open means a notice came
        // up.
        Ui.DISPLAY.timerExec(1500, () -> {
            notice[0] = !dialog.isDisposed();
            Event enter = new Event();
            enter.keyCode = SWT.CR;
            enter.character = SWT.CR;
            // Posts a full press and release through the display, so the notice takes Enter as a
            // real key.
            for (int type : new int[] {SWT.KeyDown, SWT.KeyUp}) {
                enter.type = type;
                Ui.DISPLAY.post(enter);
            }
        });
        Ui.click(dialog.getDefaultButton());
        return notice[0];
    }

    @Test
    public void showsTheStoredLanguageAndConfirmations() {
        // Stored as the French name for French, which the dialog must still select as index 2.
        prefs.setLanguage("Français");
        prefs.setConfirmDownload(false);
        prefs.setConfirmConnDeletion(false);
        Ui.inDialog(Ui.OPTIONS, dialog -> {
            // The items are English names because the window started in English.
            assertArrayEquals(new String[] {"English", "German", "French", "Spanish"}, combo(dialog).getItems());
            assertEquals(2, combo(dialog).getSelectionIndex());
            Button[] boxes = boxes(dialog);
            assertFalse(boxes[0].getSelection());
            assertTrue(boxes[1].getSelection());
            assertFalse(boxes[2].getSelection());
        });
    }

    @Test
    public void pickSwitchesAtOnceAndOkSavesWithANoticeOnlyForAnotherLanguage() {
        assertTrue(Ui.inDialog(Ui.OPTIONS, dialog -> {
            // Index 1 is German: the bundle switches at once, and the German name is stored before
            // OK is pressed.
            pick(dialog, 1);
            assertEquals("Deutsch", Ui.text("APP_OPTIONS_LANGUAGE_GERMAN"));
            assertEquals("Deutsch", prefs.getLanguage());
            Ui.click(boxes(dialog)[0]);
            assertTrue(okShowsNotice(dialog));
        }));
        // After OK the name is stored in English, the window's language, together with the cleared
        // download flag.
        assertEquals("German", prefs.getLanguage());
        assertFalse(prefs.getConfirmDownload());
        assertTrue(prefs.getConfirmJobDeletion());

        // Back to the language the window started in, after another pick: no notice.
        assertTrue(Ui.inDialog(Ui.OPTIONS, dialog -> {
            // French and then English: the final pick equals the window's start language, so no
            // notice is expected.
            pick(dialog, 2);
            pick(dialog, 0);
            assertFalse(okShowsNotice(dialog));
        }));
        assertEquals("Englisch", prefs.getLanguage());
    }

    @Test
    public void cancelKeepsTheStoredConfirmations() {
        Ui.inDialog(Ui.OPTIONS, dialog -> {
            for (Button box : boxes(dialog)) {
                // Ui.click flips each box before firing its event, so all three go from true to
                // false in the dialog.
                Ui.click(box);
            }
            Ui.click(Ui.find(dialog, Button.class, Ui.text("BUTTON_CANCEL")));
        });
        // All three remain at their default of true.
        assertTrue(prefs.getConfirmDownload() && prefs.getConfirmJobDeletion() && prefs.getConfirmConnDeletion());
    }

    @Test
    public void afterARestartTheProgramIsInThePickedLanguage() {
        Ui.inDialog(Ui.OPTIONS, dialog -> {
            // Index 3 is Spanish; the notice result is ignored here, since only closing the notice
            // matters.
            pick(dialog, 3);
            okShowsNotice(dialog);
        });
        // restart disposes the window and runs start again, which reads the stored language.
        MainFrame frame = Ui.restart();
        assertEquals(new Locale("es", "ES"), frame.getCurrentLocale());
        assertEquals("Configuración del proyecto", frame.getShell().getText());
        Ui.inDialog(Ui.OPTIONS, dialog -> {
            assertEquals("Opciones", dialog.getText());
            assertEquals("Español", combo(dialog).getText());
            assertNotNull(Ui.find(dialog, Button.class, "Aceptar"));
            assertNotNull(Ui.find(dialog, Button.class, "Cancelar"));
        });
        Ui.inDialog(Ui.UDP, dialog -> {
            assertEquals("Configuración UDP", dialog.getText());
            assertNotNull(Ui.find(dialog, Button.class, "Invertir el orden de los bytes"));
        });
    }

    @Test
    public void everyBundleNamesTheLanguagesThatOptionsRecognizes() {
        String[] keys = {"APP_OPTIONS_LANGUAGE_ENGLISH", "APP_OPTIONS_LANGUAGE_GERMAN",
            "APP_OPTIONS_LANGUAGE_FRENCH", "APP_OPTIONS_LANGUAGE_SPANISH"};
        // For each UI locale, each language name is stored as that bundle spells it, and the
        // dialog must select the matching index. So every bundle's names must be ones the dialog
        // recognizes.
        for (Locale locale : new Locale[] {new Locale("en", ""), new Locale("de", "DE"),
                new Locale("fr", "FR"), new Locale("es", "ES")}) {
            PilzResourceManager.setLocale(locale);
            for (int i = 0; i < keys.length; i++) {
                prefs.setLanguage(Ui.text(keys[i]));
                // An effectively final copy of i for the lambda.
                int language = i;
                Ui.inDialog(Ui.OPTIONS, dialog -> assertEquals(locale + " " + keys[language], language, combo(dialog).getSelectionIndex()));
            }
        }
    }
}
