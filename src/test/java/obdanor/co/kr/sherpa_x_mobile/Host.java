package obdanor.co.kr.sherpa_x_mobile;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import manikin.Manikin;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Prepares the Robolectric host as a phone would be, and follows the app from screen to screen. */
public class Host {
    public static final String MANIKIN_ADDRESS = "00:11:22:33:44:55";
    public static final String MANIKIN_NAME = "CPR Manikin";

    /** Bluetooth on, permissions granted, the manikin paired, media info for the app's sounds. */
    public static BluetoothDevice prepare() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice manikin = adapter.getRemoteDevice(MANIKIN_ADDRESS);
        shadowOf(manikin).setName(MANIKIN_NAME);
        shadowOf(adapter).setBondedDevices(Collections.singleton(manikin));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        return manikin;
    }

    /** A new manikin on the socket the app opens next; connecting waits for {@link #answer}. */
    public static Manikin attachManikin(BluetoothDevice device) throws Exception {
        ShadowBluetoothDevice.reset();
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.randomUUID());
        shadowOf(socket).blockConnect();
        Manikin manikin = new Manikin(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());
        manikin.start();
        return manikin;
    }

    public static <T extends Activity> T launch(Class<T> cls) {
        T activity = Robolectric.buildActivity(cls).setup().get();
        idle();
        return activity;
    }

    /** Starts the screen that {@code from} asked for last, as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName()))
            throw new AssertionError("expected " + cls.getSimpleName() + " but got " + intent);
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Hands the finished screen's result back to the one that started it. */
    public static void returnResult(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the manikin's frames reach the app and the app act on them. */
    public static void settle(Manikin manikin) throws InterruptedException {
        manikin.awaitSent();
        Thread.sleep(200);
        idle();
    }

    /** The manikin takes the connection the app is making, and the link reports. */
    public static void answer(BluetoothDevice device) throws Exception {
        advance(100);
        shadowOf(device.createRfcommSocketToServiceRecord(UUID.randomUUID())).unblockConnect();
        waitForLink();
    }

    /** Waits for the link threads to report. */
    public static void waitForLink() throws InterruptedException {
        Thread.sleep(500);
        idle();
    }

    /** Every text shown under a view, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root instanceof TextView) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        return out;
    }
}
