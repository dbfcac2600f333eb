package unnamed;

import com.dravera.ie.common.resources.PilzResourceManager;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Creates a button, such as a check box, with help of its own, named by the keys of its help tag
 * and location.
 */
public class CheckButtonBuilder {

    private final Composite parent;
    private final int style;
    private final String helpTagKey;
    private final String helpLocationKey;

    public CheckButtonBuilder(Shell dialogShell, Composite parent, int style, String helpTagKey, String helpLocationKey) {
        this.parent = parent;
        this.style = style;
        this.helpTagKey = helpTagKey;
        this.helpLocationKey = helpLocationKey;
    }

    public Control build() {
        Button button = new Button(parent, style);
        BaseDialog.addHelp(button, PilzResourceManager.instance().getResourceString(helpTagKey, false),
                PilzResourceManager.instance().getResourceString(helpLocationKey, false));
        return button;
    }
}
