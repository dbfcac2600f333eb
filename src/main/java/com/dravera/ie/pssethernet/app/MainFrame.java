/*
 * Starts the program by reading the stored language name, mapping it to a locale, switching the
 * resource strings to it, installing a new empty project in the model and opening one window. The
 * window's two push buttons open the options and UDP settings dialogs. The frame is kept in a
 * static field so that getInstance can reach it, and getInstance returns null until start has run.
 * The locale must be set before the frame is built, because the constructor and setSaved look
 * their strings up in whatever bundle is current.
 */
package com.dravera.ie.pssethernet.app;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssethernet.model.PSSEthernetModel;
import com.dravera.ie.pssethernet.model.project.Project;
import com.dravera.ie.pssethernet.preferences.PSSEthernetPreferences;

import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import unnamed.ApplicationOptionsDialog;
import unnamed.UdpSettingsDialog;

/**
 * The main window. Its two buttons open the Options and the UDP settings dialogs, and its title
 * starts with an asterisk while the project has unsaved changes.
 */
public class MainFrame {

    /**
     * Set only by start, and each start replaces it; the old shell stays open unless the caller
     * disposes it.
     */
    private static MainFrame instance;
    private final Shell shell;
    /**
     * The locale chosen at start; it does not change when the resource manager is later switched
     * to another locale.
     */
    private final Locale currentLocale;

    private MainFrame(Display display, Locale currentLocale) {
        this.currentLocale = currentLocale;
        shell = new Shell(display);
        shell.setSize(640, 400);
        shell.setLayout(new RowLayout());
        // Order matters: tests reach these buttons by child index, with options at 0 and UDP at 1.
        Button optionsButton = new Button(shell, SWT.PUSH);
        optionsButton.setText(PilzResourceManager.instance().getResourceString("APP_OPTIONS_DIALOG_TITLE"));
        optionsButton.addListener(SWT.Selection, e -> new ApplicationOptionsDialog(shell));
        Button udpButton = new Button(shell, SWT.PUSH);
        udpButton.setText(PilzResourceManager.instance().getResourceString("UDP_SETTINGS_DIALOG_TITLE"));
        udpButton.addListener(SWT.Selection, e -> new UdpSettingsDialog(shell));
        // The title starts without the asterisk, since a new project has nothing to save.
        setSaved(true);
    }

    public static MainFrame getInstance() {
        return instance;
    }

    public Shell getShell() {
        return shell;
    }

    public Locale getCurrentLocale() {
        return currentLocale;
    }

    public void setSaved(boolean saved) {
        // Example: for a title string T, false gives "*T" and true gives "T"; the string is looked
        // up on each call, so it follows the current bundle.
        shell.setText((saved ? "" : "*") + PilzResourceManager.instance().getResourceString("MAIN_WINDOW_TITLE"));
    }

    /**
     * The locale of a language stored under its name in any of the four UI languages; English for
     * any other name.
     */
    static Locale localeOf(String language) {
        // Example: "Allemand", the French name for German, returns de_DE; any unlisted name, such
        // as "Italian", falls to English, and a null name throws NullPointerException in the
        // switch.
        switch (language) {
            case "German": case "Deutsch": case "Allemand": case "Alemán":
                return new Locale("de", "DE");
            case "French": case "Französisch": case "Français": case "Francés":
                return new Locale("fr", "FR");
            case "Spanish": case "Spanisch": case "Espagnol": case "Español":
                return new Locale("es", "ES");
            default:
                // English carries an empty country, the same en locale that the tests switch the
                // bundles to.
                return new Locale("en", "");
        }
    }

    /**
     * Sets the stored language, opens a new project and shows the main window.
     */
    public static MainFrame start(Display display) {
        // The stored name is mapped and set before the frame is built, so the button and title
        // texts come out in that language.
        Locale locale = localeOf(PSSEthernetPreferences.getInstance().getPreferences().getLanguage());
        PilzResourceManager.setLocale(locale);
        // Every start installs a new project, so project settings do not carry over a restart.
        PSSEthernetModel.getSingleton().setProject(new Project());
        instance = new MainFrame(display, locale);
        instance.shell.open();
        return instance;
    }

    public static void main(String[] args) {
        Display display = new Display();
        Shell shell = start(display).shell;
        // Runs the event loop until the main window is disposed, then releases the display.
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        display.dispose();
    }
}
