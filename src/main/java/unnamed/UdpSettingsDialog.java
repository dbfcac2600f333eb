/*
 * Shows a modal dialog with a single check box for the project's UDP byte-swapping setting. The
 * box is loaded from the model singleton's project protocol info while the input pane is built. It
 * is disabled in read-only or locked mode, or when the SERVICE access level is active. OK replaces
 * the project's UDP info with a new object carrying the box's state and marks the project unsaved;
 * Cancel disposes the shell without writing anything.
 */
package unnamed;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssethernet.app.MainFrame;
import com.dravera.ie.pssethernet.model.PSSEthernetModel;
import com.dravera.ie.pssethernet.model.project.ProtocolInfo;
import com.dravera.ie.pssethernet.model.project.UDPInfo;
import com.dravera.ie.pssethernet.model.project.UDPInfoType;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class UdpSettingsDialog extends BaseDialog {

    private Button byteSwapCheck;
    private GridLayout inputLayout;

    public UdpSettingsDialog(Shell shell) {

        super(shell, SWT.DIALOG_TRIM | SWT.PRIMARY_MODAL | SWT.CLIP_SIBLINGS, PilzResourceManager.instance().getResourceString("UDP_SETTINGS_DIALOG_TITLE"), (short) 0, true, PilzResourceManager.instance().getResourceString("HELPTAG_DIALOG_UDP", false), PilzResourceManager.instance().getResourceString("HELPLOCATION_DIALOG_UDP", false));
        // The setting cannot be changed in these modes.
        if (ModeChecks.isReadOnlyMode() || ModeChecks.isLockedMode() || AccessChecker.getInstance().getAccessLevel("SERVICE").isActive())
        {
            // Needs byteSwapCheck to exist already. Disabling only blocks edits: onOk still writes
            // the loaded value back.
            disableCheckBox();
        }

        showDialog();
    }

     public Composite createInputPane() {

       Composite inputPane = new Composite(getDialogShell(), SWT.NULL);

        // Set the layout.
        GridLayout layout = new GridLayout();
        inputPane.setLayout(layout);
        GridData data;
        // Two columns, with the check box spanning both so it takes the full width of the pane.
        layout.numColumns = 2;
        layout.horizontalSpacing = 6;
        layout.verticalSpacing = 6;
        layout.marginHeight = 6;
        layout.marginWidth = 6;

        byteSwapCheck = (Button) new CheckButtonBuilder(getDialogShell(),
                            inputPane, SWT.CHECK,
                            "HELPTAG_RAW_BYTE_CHECK",
                            "HELPLOCATION_RAW_BYTE_CHECK").build();
        byteSwapCheck.setText(PilzResourceManager.instance().getResourceString("RAW_SETTINGS_CHECK_BYTE"));
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
        data.grabExcessHorizontalSpace = true;
        data.horizontalSpan = 2;
        byteSwapCheck.setLayoutData(data);

        // Loading comes last because it needs the check box built just above.
        loadSettings();

        return inputPane;

    }

    /**
     * The width is the button's preferred width but never less than 75 pixels, and the height is
     * fixed at 23. A button whose text needs 60 pixels gets 75; one needing 110 gets 110.
     */
    public void sizeButton(Button button) {

        GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        gridData.heightHint = 23;
        gridData.widthHint = Math.max(75, button.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x);
        button.setLayoutData(gridData);
    }

    private void loadSettings()
    {
        PSSEthernetModel model = PSSEthernetModel.getSingleton();
        ProtocolInfo protInfo = model.getProject().getProtocolInfo();
        UDPInfoType udpInfo = protInfo.getUDPInfo();

        byteSwapCheck.setSelection(udpInfo.getByteSwapping());
    }

    private void disableCheckBox()
    {
         byteSwapCheck.setEnabled(false);
    }

    private void saveSettings()
    {
        // A new UDPInfo replaces the project's current one, and only its byte-swapping flag is set
        // here.
        UDPInfo udpInfo = new UDPInfo();
        PSSEthernetModel model = PSSEthernetModel.getSingleton();
        ProtocolInfo protInfo = model.getProject().getProtocolInfo();

        // Set whether or not byte reversing should be used
        udpInfo.setByteSwapping(byteSwapCheck.getSelection());

        protInfo.setUDPInfo(udpInfo);
        //If the raw udp settings are saved we will set the project as not-saved
        MainFrame.getInstance().setSaved(false);
        // The protocol info, now holding the new UDP info, is set back on the project.
        model.getProject().setProtocolInfo(protInfo);
    }

    public void onCancel() {
        getDialogShell().dispose();
    }

    public void onClose() {
        super.onClose();
    }

    public void onOk() {
        saveSettings();
        getDialogShell().dispose();
    }
}
