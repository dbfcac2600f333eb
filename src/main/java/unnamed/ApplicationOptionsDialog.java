/*
 * Shows a modal options dialog with two tabs: a General tab holding a read-only language combo and
 * a Settings tab holding three confirmation check boxes. The widgets are filled from the shared
 * PSSEthernetPreferences when the dialog is built, and OK writes their states back through
 * savePreferences. Picking a language takes effect at once: the listener switches
 * PilzResourceManager to the matching Locale, stores a language label in the preferences and
 * records whether the choice differs from the main frame's current locale. OK shows a restart
 * message only when that flag is set, and Cancel just disposes the shell.
 */
package unnamed;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssethernet.app.MainFrame;
import com.dravera.ie.pssethernet.preferences.PSSEthernetPreferences;

import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;

public class ApplicationOptionsDialog extends BaseDialog {

    private Text infoText;
    private Combo languageCombo;
    private Text commentText;
    private Group generalGroup;
    private Group settingsGroup;
    private FocusSelectListener focusListener;
    private LanguageSelectionListener selectionListener;
    private TextModifyListener modifyListener;
    private Text notesText;
    private TabFolder tabFolder;
    private Button confirmDownloadCheck;
    private Button confirmJobDeleteCheck;
    private Button confirmConnDeleteCheck;
    /**
     * Set by the combo listener on each language pick and read by onOk. The last pick decides it,
     * so choosing French and then the language already in use leaves it false.
     */
    private boolean localeChanged;
    private Locale selectedLocale;
    /**
     * Compared with equals, which checks language, country and variant. This English locale has an
     * empty country, so it matches a current locale of plain "en" but not "en" with "US"; in the
     * second case choosing English still counts as a change.
     */
    private Locale englishLocale = new Locale("en", "");
    private Locale germanLocale = new Locale("de", "DE");
    private Locale frenchLocale = new Locale("fr", "FR");
    private Locale spanishLocale = new Locale("es", "ES");
    /**
     * Looked up once, when the dialog object is constructed; the listener asks it for the locale
     * the application is running in.
     */
    private MainFrame mainFrame = MainFrame.getInstance();

    /**
     * loadPreferences dereferences the combo and the three check boxes, so they must already exist
     * when it runs here, before the dialog is shown.
     */
    public ApplicationOptionsDialog(Shell shell) {

        super(shell, SWT.DIALOG_TRIM | SWT.PRIMARY_MODAL | SWT.CLIP_SIBLINGS, PilzResourceManager.instance().getResourceString("APP_OPTIONS_DIALOG_TITLE"), (short) 0, true, PilzResourceManager.instance().getResourceString("HELPTAG_APP_OPTIONS", false), PilzResourceManager.instance().getResourceString("HELPLOCATION_APP_OPTIONS", false));

        loadPreferences();

        showDialog();

    }

     public Composite createInputPane() {

        // The listeners are created before createTabs because the tab builders register
        // selectionListener on the combo and the check boxes.
        this.focusListener = new FocusSelectListener();
        this.selectionListener = new LanguageSelectionListener();
        this.modifyListener = new TextModifyListener();
        Composite inputPane = new Composite(getDialogShell(), SWT.NULL);
        inputPane.setLayout(new GridLayout());
        GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
        gridData.grabExcessHorizontalSpace = true;
        inputPane.setLayoutData(gridData);
        // This second layout replaces the one set above. Its fields are assigned after setLayout,
        // which still takes effect because the layout reads them whenever the pane is laid out.
        GridLayout gridLayout = new GridLayout();
        inputPane.setLayout(gridLayout);
        gridLayout.horizontalSpacing = 6;
        gridLayout.verticalSpacing = 12;
        gridLayout.marginHeight = 6;
        gridLayout.marginWidth = 6;
        gridLayout.numColumns = 1;

        createTabs(inputPane);

        return inputPane;
    }

    private void createTabs(Composite parentPane) {

        tabFolder = new TabFolder(parentPane, SWT.NULL);

        // Set the tabFolder layout.
        GridLayout gridLayout = new GridLayout();

        gridLayout.marginHeight = 12;
        gridLayout.marginWidth = 12;
        gridLayout.horizontalSpacing = 12;
        gridLayout.verticalSpacing = 12;
        tabFolder.setLayout(gridLayout);

        // Set the tabFolder layout data
        GridData gridData = new GridData();
        // Fixes the folder's preferred height at 230 pixels, whatever the two tabs contain.
        gridData.heightHint = 230;
        gridData.horizontalSpan = 3;
        tabFolder.setLayoutData(gridData);

        // Add the General tab.
        TabItem item = new TabItem(tabFolder, SWT.NULL, 0);
        // Tab titles are resolved once, in the locale active while the dialog is built, so a
        // language picked later does not relabel them.
        item.setText(PilzResourceManager.instance().getResourceString("APP_OPTIONS_GENERAL_TAB"));

        // Each tab's composite is created with the folder as its parent, which setControl
        // requires; it is shown when that tab is picked.
        item.setControl(createGeneralTab(tabFolder));

        // Add the Settings tab.
        TabItem item2 = new TabItem(tabFolder, SWT.NULL, 1);
        item2.setText(PilzResourceManager.instance().getResourceString("APP_OPTIONS_SETTINGS_TAB"));

        item2.setControl(createSettingsTab(tabFolder));

     }

    // Build the General tab.
    private Composite createGeneralTab(TabFolder tabFolder) {

        GridData data;
        Composite tabPane = new Composite(tabFolder, SWT.NULL);
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        data.grabExcessHorizontalSpace = true;
        tabPane.setLayoutData(data);
        GridLayout tabLayout = new GridLayout();
        tabPane.setLayout(tabLayout);
        tabLayout.horizontalSpacing = 6;
        tabLayout.verticalSpacing = 7;
        tabLayout.marginHeight = 12;
        tabLayout.marginWidth = 12;
        tabLayout.numColumns = 1;

        Label langLabel = new Label(tabPane, SWT.NULL);
        langLabel.setText(PilzResourceManager.instance().getResourceString("APP_OPTIONS_LANGUAGE_LABEL"));
        langLabel.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL));

        // LOCALE combo listing languages available
        languageCombo = (Combo)new ComboBoxBuilder(getDialogShell(), tabPane,
                        SWT.BORDER | SWT.READ_ONLY,
                        "HELPTAG_OPTIONS_LANGUAGE_COMBO",
                        "HELPLOCATION_OPTIONS_LANGUAGE_COMBO").build();
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        data.grabExcessHorizontalSpace = true;

        // The order of these four adds fixes the indexes that loadPreferences selects and the
        // listener tests: 0 English, 1 German, 2 French, 3 Spanish. Reordering them here means
        // changing both of those places.
        languageCombo.add(PilzResourceManager.instance().getResourceString("APP_OPTIONS_LANGUAGE_ENGLISH"));
        languageCombo.add(PilzResourceManager.instance().getResourceString("APP_OPTIONS_LANGUAGE_GERMAN"));
        languageCombo.add(PilzResourceManager.instance().getResourceString("APP_OPTIONS_LANGUAGE_FRENCH"));
        languageCombo.add(PilzResourceManager.instance().getResourceString("APP_OPTIONS_LANGUAGE_SPANISH"));
 

        languageCombo.setLayoutData(data);
        // Combo.select does not fire selection events, so loadPreferences choosing the stored
        // language never runs this listener or switches the locale.
        languageCombo.addSelectionListener(selectionListener);
        languageCombo.setFocus();

        return tabPane;

    }

    // Build the Settings tab.
    private Composite createSettingsTab(TabFolder tabFolder) {

        GridData data;
        Composite tabPane = new Composite(tabFolder, SWT.NULL);
        GridLayout tabLayout = new GridLayout();
        tabPane.setLayout(tabLayout);
        tabLayout.marginHeight = 8;
        tabLayout.marginWidth = 8;
        tabLayout.numColumns = 1;

        // Populate the group of confirmation check boxes.
        Group group3 = new Group(tabPane, SWT.NULL);
        group3.setText(PilzResourceManager.instance().getResourceString("APP_OPTIONS_GROUP3_TITLE"));
        GridLayout group3Layout = new GridLayout();
        group3Layout.numColumns = 1;
        group3Layout.horizontalSpacing = 6;
        group3Layout.verticalSpacing = 6;
        group3Layout.marginHeight = 12;
        group3Layout.marginWidth = 12;
        GridData group3Data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        group3Data.grabExcessHorizontalSpace = true;
        group3.setLayout(group3Layout);
        group3.setLayoutData(group3Data);

        // Each check box gets its own GridData because SWT layout data must not be shared between
        // controls.
        confirmDownloadCheck = (Button) new CheckButtonBuilder(getDialogShell(),
                        group3, SWT.CHECK,
                        "HELPTAG_OPTIONS_CONFIRM_DOWNLOAD",
                        "HELPLOCATION_OPTIONS_CONFIRM_DOWNLOAD").build();
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        data.grabExcessHorizontalSpace = true;
        confirmDownloadCheck.setText(PilzResourceManager.instance().getResourceString("PROJECT_OPTIONS_CONFIRM_DOWNLOAD"));
        confirmDownloadCheck.setLayoutData(data);
        confirmDownloadCheck.setFocus();
        // The shared listener is attached here too, but widgetSelected acts only when the source
        // is the language combo. Toggling a box therefore changes nothing until OK reads its state
        // in savePreferences.
        confirmDownloadCheck.addSelectionListener(selectionListener);

        confirmJobDeleteCheck = (Button) new CheckButtonBuilder(getDialogShell(),
                        group3, SWT.CHECK,
                        "HELPTAG_OPTIONS_CONFIRM_JOB_DELETE",
                        "HELPLOCATION_OPTIONS_CONFIRM_JOB_DELETE").build();
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        data.grabExcessHorizontalSpace = true;
        confirmJobDeleteCheck.setText(PilzResourceManager.instance().getResourceString("PROJECT_OPTIONS_CONFIRM_JOB_DELETE"));
        confirmJobDeleteCheck.setLayoutData(data);
        confirmJobDeleteCheck.setFocus();
        confirmJobDeleteCheck.addSelectionListener(selectionListener);
        confirmConnDeleteCheck = (Button) new CheckButtonBuilder(getDialogShell(),
                        group3, SWT.CHECK,
                        "HELPTAG_OPTIONS_CONFIRM_CONN_DELETE",
                        "HELPLOCATION_OPTIONS_CONFIRM_CONN_DELETE").build();
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        data.grabExcessHorizontalSpace = true;
        confirmConnDeleteCheck.setText(PilzResourceManager.instance().getResourceString("PROJECT_OPTIONS_CONFIRM_CONN_DELETE"));
        confirmConnDeleteCheck.setLayoutData(data);
        confirmConnDeleteCheck.setFocus();
        confirmConnDeleteCheck.addSelectionListener(selectionListener);
        return tabPane;
    }

    /**
     * Always true, so onOk always saves and closes.
     */
    private boolean isValid() {      
        return true;
    }

    private void loadPreferences() {

        // Load in the preferences settings for the dialog.        

        // Load the language.
        System.out.println("RLogue - ApplicationOptions.java - loadPreferences: in load Prefs");

        // The stored language is a display label, not a locale code, and may be in any of the four
        // UI languages. Each branch therefore accepts that language's name as written in English,
        // German, Spanish and French. The comparison is exact and case-sensitive, and a value
        // matching none of the sixteen strings leaves the combo with no item selected.
        if ( PSSEthernetPreferences.getInstance().getPreferences().getLanguage().equals("German") ||
             PSSEthernetPreferences.getInstance().getPreferences().getLanguage().equals("Deutsch") ||
             PSSEthernetPreferences.getInstance().getPreferences().getLanguage().equals("Alemán") ||
             PSSEthernetPreferences.getInstance().getPreferences().getLanguage().equals("Allemand") ) {
            languageCombo.select(1);
         }
        else if ( PSSEthernetPreferences.getInstance().getPreferences().getLanguage().equals("English") ||
                  PSSEthernetPreferences.getInstance().getPreferences().getLanguage().equals("Englisch") ||
                  PSSEthernetPreferences.getInstance().getPreferences().getLanguage().equals("inglés") ||
                  PSSEthernetPreferences.getInstance().getPreferences().getLanguage().equals("Anglais") ) {
            languageCombo.select(0);
         }
        else if ( PSSEthernetPreferences.getInstance().getPreferences().getLanguage().equals("French") ||
                  PSSEthernetPreferences.getInstance().getPreferences().getLanguage().equals("Französisch") ||
                  PSSEthernetPreferences.getInstance().getPreferences().getLanguage().equals("Français") ||
                  PSSEthernetPreferences.getInstance().getPreferences().getLanguage().equals("Francés") ) {
            languageCombo.select(2);
         }
        else if ( PSSEthernetPreferences.getInstance().getPreferences().getLanguage().equals("Spanish") ||
                  PSSEthernetPreferences.getInstance().getPreferences().getLanguage().equals("Spanisch") ||
                  PSSEthernetPreferences.getInstance().getPreferences().getLanguage().equals("Espagnol") ||
                  PSSEthernetPreferences.getInstance().getPreferences().getLanguage().equals("Español") ) {
            languageCombo.select(3);
         }
       
        // Load the flags for confirming the download, JobDeletion and ConnectionDeletion

        confirmDownloadCheck.setSelection(PSSEthernetPreferences.getInstance().getPreferences().getConfirmDownload());
        confirmJobDeleteCheck.setSelection(PSSEthernetPreferences.getInstance().getPreferences().getConfirmJobDeletion());
        confirmConnDeleteCheck.setSelection(PSSEthernetPreferences.getInstance().getPreferences().getConfirmConnDeletion());
    }

    /**
     * Stores the combo's displayed text, which is the label resolved when the tab was built. This
     * overwrites the label the listener stored after switching locale; loadPreferences accepts
     * either form.
     */
    private void savePreferences() {
        
        // Save preferences info from the dialog.
        PSSEthernetPreferences.getInstance().getPreferences().setLanguage(languageCombo.getText());
        PSSEthernetPreferences.getInstance().getPreferences().setConfirmDownload(confirmDownloadCheck.getSelection());
        PSSEthernetPreferences.getInstance().getPreferences().setConfirmJobDeletion(confirmJobDeleteCheck.getSelection());
        PSSEthernetPreferences.getInstance().getPreferences().setConfirmConnDeletion(confirmConnDeleteCheck.getSelection());
    }

    /**
     * Selects the whole contents of a Text when it gains focus. The cast assumes it is registered
     * only on Text widgets, since any other source would throw ClassCastException.
     */
    private class FocusSelectListener implements FocusListener {

        public void focusGained(FocusEvent e) {
            ((Text) e.getSource()).selectAll();
        }

        public void focusLost(FocusEvent e) {
        }
    }

    private class TextModifyListener implements ModifyListener {

        public void modifyText(ModifyEvent e) {
        }
    }

    private class LanguageSelectionListener implements SelectionListener {

        /**
         * Each branch compares the chosen locale with the main frame's current one before
         * switching, then changes the resource manager's locale right away rather than waiting for
         * OK.
         */
        public void widgetSelected(SelectionEvent e) {

            if (e.getSource().equals(languageCombo)) {
                // Each branch matches the item's index, as loadPreferences does. It then stores the
                // label re-read after setLocale, which is in the newly chosen language.
                if (languageCombo.getSelectionIndex() == 1) {
                    System.out.println("About to set the locale to German");                    
                    // For example, with the application running in de_DE, picking German sets
                    // localeChanged to false and picking French sets it to true.
                    if (!(mainFrame.getCurrentLocale().equals(germanLocale))) {
                        System.out.println("Setting _localeChanged to true");
                        localeChanged = true;
                    }
                    else {
                        System.out.println("Setting _localeChanged to false");
                        localeChanged = false;
                    }
                    selectedLocale = germanLocale;                    
                    // Because the switch happens here, the restart message that onOk looks up
                    // later comes from the resources of the newly chosen locale.
                    PilzResourceManager.setLocale(germanLocale);
                    PSSEthernetPreferences.getInstance().getPreferences().setLanguage(PilzResourceManager.instance().getResourceString("APP_OPTIONS_LANGUAGE_GERMAN"));
                }
                else if (languageCombo.getSelectionIndex() == 0) {
                    System.out.println("About to set the locale to English");
                    if (!(mainFrame.getCurrentLocale().equals(englishLocale))) {
                        System.out.println("Setting _localeChanged to true");
                        localeChanged = true;
                    }
                    else {
                        System.out.println("Setting _localeChanged to false");
                        localeChanged = false;
                    }
                    selectedLocale = englishLocale;
                    PilzResourceManager.setLocale(englishLocale);
                    PSSEthernetPreferences.getInstance().getPreferences().setLanguage(PilzResourceManager.instance().getResourceString("APP_OPTIONS_LANGUAGE_ENGLISH"));
                }
                else if (languageCombo.getSelectionIndex() == 2) {
                    System.out.println("About to set the locale to French");
                    if (!(mainFrame.getCurrentLocale().equals(frenchLocale))) {
                        System.out.println("Setting _localeChanged to true");
                        localeChanged = true;
                    }
                    else {
                        System.out.println("Setting _localeChanged to false");
                        localeChanged = false;
                    }
                    selectedLocale = frenchLocale;
                    PilzResourceManager.setLocale(frenchLocale);
                    PSSEthernetPreferences.getInstance().getPreferences().setLanguage(PilzResourceManager.instance().getResourceString("APP_OPTIONS_LANGUAGE_FRENCH"));
                }                 
                else if (languageCombo.getSelectionIndex() == 3) {
                    System.out.println("About to set the locale to Spanish");                    
                    if (!(mainFrame.getCurrentLocale().equals(spanishLocale))) {
                        System.out.println("Setting _localeChanged to true");
                        localeChanged = true;
                    }
                    else {
                        System.out.println("Setting _localeChanged to false");
                        localeChanged = false;
                    }
                    selectedLocale = spanishLocale;                    
                    PilzResourceManager.setLocale(spanishLocale);
                    PSSEthernetPreferences.getInstance().getPreferences().setLanguage(PilzResourceManager.instance().getResourceString("APP_OPTIONS_LANGUAGE_SPANISH"));
                }                
            }
        }

        public void widgetDefaultSelected(SelectionEvent e) {
            // Not implemented.
        }
    }  

    /**
     * Closes without calling savePreferences, so check box changes are dropped. A language picked
     * in the combo was already applied and written by the listener, and cancelling does not undo
     * that.
     */
    public void onCancel() {
        getDialogShell().dispose();
    }

    public void onClose() {
        super.onClose();
    }

    public void onOk() {

        // Validate the input.
        if (isValid()) {
            // Runs before the message box, so the preferences are written no matter how the
            // restart prompt is dismissed.
            savePreferences();
            // Stays false when the combo was never touched, so a plain OK closes without the
            // prompt.
            if (localeChanged) {
                MessageBox msgBox = new MessageBox(getDialogShell(), (SWT.ICON_INFORMATION | SWT.OK));
                msgBox.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_RESTART_APP"));
                msgBox.setText(PilzResourceManager.instance().getResourceString("MESSAGE_TITLE"));
                // open blocks until the user dismisses the box, so the dialog shell is disposed
                // only afterwards.
                msgBox.open();
                }
            getDialogShell().dispose();
        }
    }
}
