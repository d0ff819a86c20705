/*
 * Builds a fresh session for each test: resets the app's static state, saves the manikin's address
 * and the compression target as preferences, opens game or training mode from the main menu and
 * lets the manikin take the connection. Its helpers then drive the training screen by button text,
 * menu id and raw frames written to the socket, and find views by text, background drawable or
 * chart position. The constructor must finish before any helper is used, since each reads the
 * device, manikin or training screen it sets.
 */
package obdanor.co.kr.sherpa_x_mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;

import java.io.OutputStream;
import java.util.UUID;
import java.util.function.Predicate;

import manikin.Manikin;
import org.robolectric.RuntimeEnvironment;

/** A training screen reached from the main menu, linked to the manikin stand-in. */
public class Session {
    public final BluetoothDevice device;
    public final Manikin manikin;
    public final SelectModeActivity menu;
    public final TrainingActivity training;

    /** Opens game or training mode; the manikin's address was saved by an earlier connect. */
    public Session(boolean trainingMode, int compressionTarget) throws Exception {
        // Global state survives between tests, so the connection is cleared, UserMotion is set and
        // every screen still registered in ActivityStacks is finished first.
        Global.bluetooth_commConn = null;
        Global.UserMotion = true;
        ActivityStacks.getInstance().finishAllActivity();
        device = Host.prepare();
        // With an address saved, the training screen is expected to connect to it at once, without
        // the device list.
        RuntimeEnvironment.getApplication().getSharedPreferences("SEEM2_BLUETOOTH_ID", 0).edit()
                .putString("BLUETOOTH_ID", Host.MANIKIN_ADDRESS).commit();
        // The compression target appears as the denominator in counts such as "0 / 30".
        RuntimeEnvironment.getApplication().getSharedPreferences("SEEM2_TRAINING_VALUE1", 0).edit()
                .putInt("SET_TRAINING_VALUE18", compressionTarget).commit();
        // The manikin must be attached before the screen opens, so the app's first connect finds
        // the blocked socket; Host.answer then releases it.
        manikin = Host.attachManikin(device);
        menu = Host.launch(SelectModeActivity.class);
        (trainingMode ? menu.BtnTrainingMode : menu.BtnGameMode).performClick();
        training = Host.next(menu, TrainingActivity.class);
        Host.answer(device);
    }

    /** Start, the name dialog, then the start packets. */
    public void start(String name) throws Exception {
        click("Start");
        DialogUserName dialog = Host.next(training, DialogUserName.class);
        ((EditText) dialog.findViewById(R.id.editUserName)).setText(name);
        // An empty name takes Cancel, and SessionTest expects the session to start under "Name".
        dialog.findViewById(name.isEmpty() ? R.id.btnCancel : R.id.btnOk).performClick();
        Host.returnResult(training, dialog);
        // 1100 ms covers the second during which the start packets are sent.
        Host.advance(1100);
    }

    /** Pause, Stop and the menu actions send their packets for a second before they act. */
    public void click(String text) {
        button(text).performClick();
        Host.idle();
    }

    public Button button(String text) {
        // Searches the whole window for a view whose text equals the label exactly.
        return (Button) find(training.getWindow().getDecorView(), text);
    }

    public void menu(int id) {
        shadowOf(training).clickMenuItem(id);
        // Menu actions also send packets for a second before acting, hence the 1100 ms advance.
        Host.advance(1100);
    }

    /** The metronome dialog from the menu, answered with one of its radio buttons. */
    public void metronome(int radioId) {
        shadowOf(training).clickMenuItem(R.id.menuMetronome);
        DialogMetronomeSetting dialog = Host.next(training, DialogMetronomeSetting.class);
        ((RadioButton) dialog.findViewById(radioId)).setChecked(true);
        dialog.findViewById(R.id.btnOk).performClick();
        Host.returnResult(training, dialog);
    }

    /** One frame straight from the manikin's socket: depth in mm, breath volume in tens of ml. */
    public void frame(int depth, int volumeTens) throws Exception {
        // A frame is 36 bytes: byte 0 holds 100 minus the depth, byte 20 the volume in tens of ml,
        // and byte 35 must be 0x37 or the app drops the frame.
        byte[] frame = new byte[36];
        frame[0] = (byte) (100 - depth);
        frame[20] = (byte) volumeTens;
        frame[35] = 0x37;
        // This reaches the same socket the app reads from, as in Host.answer.
        OutputStream toApp = shadowOf(device.createRfcommSocketToServiceRecord(UUID.randomUUID())).getInputStreamFeeder();
        toApp.write(frame);
        toApp.flush();
        Host.waitForLink();
    }

    public AnimationMode animation() {
        for (Fragment f : training.getFragmentManager().getFragments())
            if (f instanceof AnimationMode) return (AnimationMode) f;
        return null;
    }

    /** The depth chart, then the breath chart. */
    public LineChart chart(int index) {
        ViewGroup graph = training.graph_mode.layoutGraph;
        for (int i = 0; i < graph.getChildCount(); i++)
            if (graph.getChildAt(i) instanceof LineChart && index-- == 0) return (LineChart) graph.getChildAt(i);
        return null;
    }

    public int depthSamples() {
        // The chart has no data set before its first sample, which counts as zero.
        return chart(0).getData().getDataSetByIndex(0) == null ? 0 : chart(0).getData().getDataSetByIndex(0).getEntryCount();
    }

    public void frames() throws InterruptedException {
        Host.settle(manikin);
    }

    public static int imageOf(android.widget.ImageView view) {
        // Gives the resource id the drawable was created from, which tests compare with R.drawable
        // ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    public static int backgroundOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    static View find(View root, String text) {
        // Buttons match too, since Button is a TextView; the text must equal the label exactly.
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    static View withBackground(View root, int resId) {
        return find(root, v -> v.getBackground() != null && backgroundOf(v) == resId);
    }

    static View find(View root, Predicate<View> match) {
        // Searches depth first from root itself, returns the first match and gives null when
        // nothing matches.
        if (match.test(root)) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), match);
                if (v != null) return v;
            }
        return null;
    }
}
