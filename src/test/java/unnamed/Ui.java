package unnamed;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssethernet.app.MainFrame;
import com.dravera.ie.pssethernet.preferences.PSSEthernetPreferences;

import java.util.function.Consumer;
import java.util.prefs.Preferences;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;

/** Drives the program as a user would: its main window, its buttons and its dialogs. */
final class Ui {

    static final Display DISPLAY = Display.getDefault();
    /** The main window's buttons. */
    static final int OPTIONS = 0;
    static final int UDP = 1;

    private Ui() {
    }

    /** Forgets the stored preferences, as on a new machine. */
    static void clearPreferences() throws Exception {
        Preferences.userNodeForPackage(PSSEthernetPreferences.class).clear();
    }

    /** Closes the main window, if open, and starts the program again. */
    static MainFrame restart() {
        if (MainFrame.getInstance() != null) {
            MainFrame.getInstance().getShell().dispose();
        }
        return MainFrame.start(DISPLAY);
    }

    static String text(String key) {
        return PilzResourceManager.instance().getResourceString(key);
    }

    /**
     * Clicks a button of the main window and lets action work in the dialog. Tells
     * whether action closed the dialog; the dialog is closed in any case.
     */
    static boolean inDialog(int button, Consumer<Shell> action) {
        Shell main = MainFrame.getInstance().getShell();
        boolean[] closed = new boolean[1];
        DISPLAY.asyncExec(() -> {
            Shell dialog = main.getShells()[0];
            action.accept(dialog);
            closed[0] = dialog.isDisposed();
            dialog.dispose();
        });
        click((Button) main.getChildren()[button]);
        return closed[0];
    }

    static void click(Button button) {
        if ((button.getStyle() & SWT.CHECK) != 0) {
            button.setSelection(!button.getSelection());
        }
        button.notifyListeners(SWT.Selection, new Event());
    }

    /** The first control of that type in the tree, and with that text when text is not null. */
    static <T extends Control> T find(Composite parent, Class<T> type, String text) {
        for (Control child : parent.getChildren()) {
            if (type.isInstance(child) && (text == null || text.equals(((Button) child).getText()))) {
                return type.cast(child);
            }
            if (child instanceof Composite) {
                T found = find((Composite) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
