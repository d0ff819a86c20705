/*
 * Checks the Bluetooth link as the training screen sees it: reconnecting through the menu and the
 * device picker, and how a dropped link or a refused connect is reported. Each test builds a
 * connected Session, drives the link through Host and the shared connection object, then reads the
 * action bar subtitle, the latest toast and whether Start is enabled.
 */
package obdanor.co.kr.sherpa_x_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothSocket;
import android.widget.TextView;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LinkTest {
    /**
     * Reads the message from the toast's custom layout by its text view id; it throws if no toast
     * has been shown yet.
     */
    static String lastToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txtMessage)).getText().toString();
    }

    @Test
    public void bluetoothMenuDisconnectsThenConnectsToThePickedDevice() throws Exception {
        Session s = new Session(true, 30);
        assertEquals("Connected to " + Host.MANIKIN_NAME, s.training.getActionBar().getSubtitle().toString());
        // With the link up, the Bluetooth menu item drops it, and waitForLink gives the link
        // threads time to report before the subtitle is read.
        s.menu(R.id.menuBluetooth);
        Host.waitForLink();
        assertEquals("Not connected", s.training.getActionBar().getSubtitle().toString());
        assertFalse(s.button("Start").isEnabled());

        // With the saved address cleared, the next Bluetooth menu click is expected to open the
        // device list rather than reconnect by itself.
        RuntimeEnvironment.getApplication().getSharedPreferences("SEEM2_BLUETOOTH_ID", 0).edit().clear().commit();
        // A fresh manikin holds the app's next connect until Host.answer unblocks it.
        Host.attachManikin(s.device);
        s.menu(R.id.menuBluetooth);
        DeviceList list = Host.next(s.training, DeviceList.class);
        // Item 0 is the only paired device, because Host.prepare bonds just the manikin.
        list.listPairedDevices.performItemClick(list.listPairedDevices.getAdapter().getView(0, null, list.listPairedDevices), 0, 0);
        Host.returnResult(s.training, list);
        assertEquals("Connecting…", s.training.getActionBar().getSubtitle().toString());
        Host.answer(s.device);
        assertEquals("Connected to " + Host.MANIKIN_NAME, s.training.getActionBar().getSubtitle().toString());
        assertEquals("Connected to " + Host.MANIKIN_NAME, lastToast());
        assertTrue(s.button("Start").isEnabled());
        // A successful pick stores the address under the same preference key that Session writes
        // before each test.
        assertEquals(Host.MANIKIN_ADDRESS, RuntimeEnvironment.getApplication()
                .getSharedPreferences("SEEM2_BLUETOOTH_ID", 0).getString("BLUETOOTH_ID", null));
    }

    @Test
    public void failedConnectAndLostLinkAreToldAndDisableTheButtons() throws Exception {
        Session s = new Session(true, 30);
        // Asking the device for a socket again reaches the socket the app reads from, as
        // Host.answer also relies on; closing its feeder ends the app's input stream.
        BluetoothSocket socket = s.device.createRfcommSocketToServiceRecord(UUID.randomUUID());
        shadowOf(socket).getInputStreamFeeder().close();
        Host.waitForLink();
        assertEquals("The device connection was lost.", lastToast());
        assertEquals("Not connected", s.training.getActionBar().getSubtitle().toString());
        assertFalse(s.button("Start").isEnabled());

        socket.close();
        // The socket was closed just before, so this connect through the shared connection object
        // is expected to fail.
        Global.bluetooth_commConn.connect(s.device, true);
        Host.waitForLink();
        assertEquals("Unable to connect to the device.", lastToast());
        assertFalse(s.button("Start").isEnabled());
    }
}
