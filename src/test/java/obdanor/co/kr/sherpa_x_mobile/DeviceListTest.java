/*
 * Drives DeviceList under Robolectric with shadowed Bluetooth devices. One test checks the paired
 * list, its sorted refresh, a scan fed by ACTION_FOUND and ACTION_DISCOVERY_FINISHED broadcasts,
 * and the address returned when a found device is picked. The other checks the message rows shown
 * when both lists are empty.
 */
package obdanor.co.kr.sherpa_x_mobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {
    /**
     * Reads each row's item through toString, so rows compare as the text the list holds, such as
     * the name, five spaces and the address.
     */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) out.add(adapter.getItem(i).toString());
        return out;
    }

    /**
     * The name is set on the shadow so the list rows can show it next to the address.
     */
    static BluetoothDevice device(BluetoothAdapter adapter, String address, String name) {
        BluetoothDevice d = adapter.getRemoteDevice(address);
        shadowOf(d).setName(name);
        return d;
    }

    @Test
    public void listsPairedDevicesScansSortsAndReturnsThePickedAddress() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Host.prepare();
        // The LinkedHashSet keeps Zeta before the manikin, so the first assertion sees rows in
        // bonded order and the refresh assertion sees them sorted by text, C before Z.
        shadowOf(adapter).setBondedDevices(new LinkedHashSet<>(Arrays.asList(
                device(adapter, "00:11:22:33:44:66", "Zeta"), device(adapter, Host.MANIKIN_ADDRESS, Host.MANIKIN_NAME))));
        DeviceList list = Robolectric.buildActivity(DeviceList.class).setup().get();
        assertEquals(Arrays.asList("Zeta     00:11:22:33:44:66", "CPR Manikin     " + Host.MANIKIN_ADDRESS), rows(list.listPairedDevices));

        list.BtnRefresh.performClick();
        assertEquals(Arrays.asList("CPR Manikin     " + Host.MANIKIN_ADDRESS, "Zeta     00:11:22:33:44:66"), rows(list.listPairedDevices));

        // Only the broadcast device appears in the new list; the two paired devices are not
        // repeated there.
        list.BtnScan.performClick();
        Intent found = new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device(adapter, "AA:BB:CC:DD:EE:FF", "Other"));
        RuntimeEnvironment.getApplication().sendBroadcast(found);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        Host.idle();
        assertEquals(Arrays.asList("Other     AA:BB:CC:DD:EE:FF"), rows(list.listNewDevices));

        // Clicking row 0 must set RESULT_OK and return that device's address under
        // EXTRA_DEVICE_ADDRESS.
        list.listNewDevices.performItemClick(list.listNewDevices.getAdapter().getView(0, null, list.listNewDevices), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("AA:BB:CC:DD:EE:FF", shadowOf(list).getResultIntent().getStringExtra(DeviceList.EXTRA_DEVICE_ADDRESS));
    }

    @Test
    public void emptyListsShowTheirMessages() {
        Host.prepare();
        // An empty bonded set makes the paired list hold one message row instead of devices; a
        // scan that finishes with no ACTION_FOUND does the same for the new list.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new LinkedHashSet<>());
        DeviceList list = Robolectric.buildActivity(DeviceList.class).setup().get();
        assertEquals(Arrays.asList("No devices have been paired."), rows(list.listPairedDevices));
        list.BtnScan.performClick();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        Host.idle();
        assertEquals(Arrays.asList("No devices found."), rows(list.listNewDevices));
    }
}
