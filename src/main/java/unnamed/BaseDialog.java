package unnamed;

import com.dravera.ie.common.resources.PilzResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * Base of the modal dialogs: a shell holding the subclass's input pane above a row of OK, Cancel
 * and, when asked for, Help buttons. F1 in the dialog and its Help button open the dialog's help.
 */
public abstract class BaseDialog {

    private final Shell dialogShell;

    public BaseDialog(Shell parent, int style, String title, short unused, boolean helpButton, String helpTag, String helpLocation) {
        dialogShell = new Shell(parent, style);
        dialogShell.setText(title);
        dialogShell.setLayout(new GridLayout());
        addHelp(dialogShell, helpTag, helpLocation);
        // GTK binds help to Ctrl+F1 and Shift+F1 only, so F1 alone is handed here to the nearest
        // control with help: the focused one, or else the dialog.
        Listener helpKey = e -> {
            if (e.keyCode == SWT.F1 && (e.stateMask & SWT.MODIFIER_MASK) == 0) {
                Control control = (Control) e.widget;
                while (!control.isListening(SWT.Help)) {
                    control = control.getParent();
                }
                control.notifyListeners(SWT.Help, new Event());
            }
        };
        dialogShell.getDisplay().addFilter(SWT.KeyDown, helpKey);
        dialogShell.addListener(SWT.Dispose, e -> dialogShell.getDisplay().removeFilter(SWT.KeyDown, helpKey));
        dialogShell.addListener(SWT.Close, e -> {
            e.doit = false;
            onClose();
        });

        createInputPane();

        Composite buttonPane = new Composite(dialogShell, SWT.NULL);
        buttonPane.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
        buttonPane.setLayout(new GridLayout(helpButton ? 3 : 2, false));
        dialogShell.setDefaultButton(addButton(buttonPane, "BUTTON_OK", e -> onOk()));
        addButton(buttonPane, "BUTTON_CANCEL", e -> onCancel());
        if (helpButton) {
            addButton(buttonPane, "BUTTON_HELP", e -> showHelp(helpTag, helpLocation));
        }
    }

    private Button addButton(Composite buttonPane, String textKey, Listener listener) {
        Button button = new Button(buttonPane, SWT.PUSH);
        button.setText(PilzResourceManager.instance().getResourceString(textKey));
        button.addListener(SWT.Selection, listener);
        sizeButton(button);
        return button;
    }

    /**
     * Opens the help page at helpLocation, a resource path, at the section helpTag when F1 is
     * pressed on control or a child of it that has no help of its own.
     */
    static void addHelp(Control control, String helpTag, String helpLocation) {
        control.addHelpListener(e -> showHelp(helpTag, helpLocation));
    }

    static void showHelp(String helpTag, String helpLocation) {
        Program.launch(BaseDialog.class.getResource("/" + helpLocation) + "#" + helpTag);
    }

    public void sizeButton(Button button) {
        button.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    }

    public Shell getDialogShell() {
        return dialogShell;
    }

    /**
     * Opens the dialog and returns once it is closed.
     */
    public void showDialog() {
        dialogShell.pack();
        dialogShell.open();
        Display display = dialogShell.getDisplay();
        while (!dialogShell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
    }

    public abstract Composite createInputPane();

    public abstract void onOk();

    public abstract void onCancel();

    /**
     * Closing from the title bar discards the input, like Cancel.
     */
    public void onClose() {
        onCancel();
    }
}
