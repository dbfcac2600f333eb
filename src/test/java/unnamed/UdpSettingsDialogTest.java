/*
 * Tests the UDP settings dialog against the model's byte-swapping flag. The dialog must show the
 * flag, OK must write the toggled value and add the asterisk to the main window title, and Cancel
 * must leave both unchanged. Each of three launch settings must disable the check box. Every test
 * starts from cleared preferences and a restarted window, which also installs a new project.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.pssethernet.app.MainFrame;
import com.dravera.ie.pssethernet.model.PSSEthernetModel;
import com.dravera.ie.pssethernet.model.project.UDPInfo;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.junit.Before;
import org.junit.Test;

public class UdpSettingsDialogTest {

    private MainFrame frame;

    @Before
    public void start() throws Exception {
        Ui.clearPreferences();
        frame = Ui.restart();
    }

    private static Button byteSwapCheck(Shell dialog) {
        return Ui.find(dialog, Button.class, Ui.text("RAW_SETTINGS_CHECK_BYTE"));
    }

    private static boolean byteSwapping() {
        // Reads through the current project on each call, since every restart installs a new one.
        return PSSEthernetModel.getSingleton().getProject().getProtocolInfo().getUDPInfo().getByteSwapping();
    }

    private static void toggleAndClose(String buttonKey) {
        Ui.inDialog(Ui.UDP, dialog -> {
            Ui.click(byteSwapCheck(dialog));
            Ui.click(Ui.find(dialog, Button.class, Ui.text(buttonKey)));
        });
    }

    @Test
    public void showsTheProjectsFlag() {
        // Replaces the whole UDP object, so the dialog must read the flag from the model when it
        // opens.
        UDPInfo udpInfo = new UDPInfo();
        udpInfo.setByteSwapping(true);
        PSSEthernetModel.getSingleton().getProject().getProtocolInfo().setUDPInfo(udpInfo);
        Ui.inDialog(Ui.UDP, dialog -> assertTrue(byteSwapCheck(dialog).getSelection()));
    }

    @Test
    public void okWritesTheFlagAndMarksTheProjectUnsaved() {
        String savedTitle = frame.getShell().getText();
        // The flag starts false in a new project, so one toggle followed by OK makes it true.
        toggleAndClose("BUTTON_OK");
        assertTrue(byteSwapping());
        assertEquals("*" + savedTitle, frame.getShell().getText());
        Ui.inDialog(Ui.UDP, dialog -> assertTrue(byteSwapCheck(dialog).getSelection()));
    }

    @Test
    public void cancelLeavesTheProjectAsItWas() {
        String savedTitle = frame.getShell().getText();
        toggleAndClose("BUTTON_CANCEL");
        assertFalse(byteSwapping());
        assertEquals(savedTitle, frame.getShell().getText());
    }

    @Test
    public void eachLaunchSettingDisablesTheCheckBox() {
        String[][] settings = {{"readOnlyMode", "true"}, {"lockedMode", "true"}, {"accessLevel", "SERVICE"}};
        for (String[] setting : settings) {
            // Each property is set alone and cleared in finally, so it cannot leak into the next
            // pass or into another test.
            System.setProperty(setting[0], setting[1]);
            try {
                Ui.inDialog(Ui.UDP, dialog -> assertFalse(setting[0], byteSwapCheck(dialog).getEnabled()));
            } finally {
                System.clearProperty(setting[0]);
            }
        }
        // With none of the three set, the box is enabled.
        Ui.inDialog(Ui.UDP, dialog -> assertTrue(byteSwapCheck(dialog).getEnabled()));
    }
}
