/*
 * Stand-in for the CPR manikin, a Bluetooth device that is not rebuilt here. It sits on the other
 * end of the app's RFCOMM socket: it reads the app's 13-byte command packets (start byte, display
 * mode, unit and guideline limits) and, for the presses and breaths it is given, sends a 36-byte
 * frame every 50 ms with the depth, hand position, breath volume and the running counts the app
 * reads. Counting happens only while the last start byte was 1; a stop (0) clears the counts.
 */
package manikin;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class Manikin {
    public static final int CENTER = 0, UP = 1, DOWN = 2, LEFT = 3, RIGHT = 4;
    private static final int FRAME_MS = 50, PACKET_LENGTH = 13, PRESS = 1, BREATH = 2;

    private final InputStream fromApp;
    private final OutputStream toApp;
    private final LinkedBlockingQueue<int[]> samples = new LinkedBlockingQueue<>();
    private final List<byte[]> packets = new ArrayList<>();
    private volatile int start = -1;
    private volatile int minDepth = 50, maxDepth = 60, minRate = 100, maxRate = 120;
    private volatile int minVolume = 400, maxVolume = 600, minTime = 500, maxTime = 1500;
    private int pending;
    // total, good, rateLow, rateOk, depthLow, depthOk, complete, up, down, left, right,
    // respTotal, respGood, volumeLow, volumeOk, timeLow, timeOk, lastRespTime
    private final int[] counts = new int[18];

    public Manikin(InputStream fromApp, OutputStream toApp) {
        this.fromApp = fromApp;
        this.toApp = toApp;
    }

    public void start() {
        daemon(this::readCommands);
        daemon(this::sendFrames);
    }

    /** One compression to depthMm at a hand position, lasting one beat at the given rate. */
    public void press(int depthMm, int position, int bpm) {
        int frames = Math.max(4, Math.round(60000f / bpm / FRAME_MS));
        int top = frames / 3;
        for (int i = 1; i <= frames; i++) {
            int depth = i <= top ? depthMm * i / top : Math.max(0, depthMm * (2 * top - i) / top);
            queue(new int[] {depth, position, 0, i == frames ? PRESS : 0, depthMm, position, bpm});
        }
    }

    /** One breath of volumeMl held for durationMs, then two empty frames. */
    public void breathe(int volumeMl, int durationMs) {
        for (int i = 0; i < durationMs / FRAME_MS; i++) queue(new int[] {0, CENTER, volumeMl, 0});
        queue(new int[] {0, CENTER, 0, 0});
        queue(new int[] {0, CENTER, 0, BREATH, volumeMl, durationMs});
    }

    public void rest(int frames) {
        for (int i = 0; i < frames; i++) queue(new int[] {0, CENTER, 0, 0});
    }

    /** Waits until every queued frame has been sent. */
    public synchronized void awaitSent() throws InterruptedException {
        while (pending > 0) wait();
    }

    /** The command packets received so far. */
    public synchronized List<byte[]> packets() {
        return new ArrayList<>(packets);
    }

    // A sample is depth, position, volume, then PRESS with its depth, position and rate, or BREATH
    // with its volume and time, on the frame where it is counted.
    private synchronized void queue(int[] sample) {
        pending++;
        samples.add(sample);
    }

    private void readCommands() {
        DataInputStream in = new DataInputStream(fromApp);
        byte[] p = new byte[PACKET_LENGTH];
        try {
            while (true) {
                in.readFully(p);
                synchronized (this) {
                    packets.add(p.clone());
                    start = p[0];
                    if (start == 0) java.util.Arrays.fill(counts, 0);
                    if (start == 1) {
                        minDepth = p[3] & 0xff; maxDepth = p[4] & 0xff;
                        minRate = p[5] & 0xff; maxRate = p[6] & 0xff;
                        minVolume = (p[7] & 0xff) * 10; maxVolume = (p[8] & 0xff) * 10;
                        minTime = (p[9] & 0xff) * 100; maxTime = (p[10] & 0xff) * 100;
                    }
                }
            }
        } catch (IOException e) {
            // the app closed the link
        }
    }

    private void sendFrames() {
        try {
            while (true) {
                int[] s = samples.take();
                byte[] frame;
                synchronized (this) {
                    if (s[3] != 0 && start == 1) count(s);
                    frame = frame(s[0], s[1], s[2]);
                }
                toApp.write(frame);
                toApp.flush();
                Thread.sleep(FRAME_MS);
                synchronized (this) {
                    pending--;
                    notifyAll();
                }
            }
        } catch (IOException | InterruptedException e) {
            // the app closed the link
        }
    }

    private void count(int[] s) {
        if (s[3] == PRESS) {
            int depth = s[4], position = s[5], bpm = s[6];
            boolean depthOk = depth >= minDepth && depth <= maxDepth, rateOk = bpm >= minRate && bpm <= maxRate;
            counts[0]++;
            if (depthOk && rateOk && position == CENTER) counts[1]++;
            if (bpm < minRate) counts[2]++; else if (rateOk) counts[3]++;
            if (depth < minDepth) counts[4]++; else if (depthOk) counts[5]++;
            counts[6]++;
            if (position != CENTER) counts[6 + position]++;
        } else {
            int volume = s[4], time = s[5];
            boolean volumeOk = volume >= minVolume && volume <= maxVolume, timeOk = time >= minTime && time <= maxTime;
            counts[11]++;
            if (volumeOk && timeOk) counts[12]++;
            if (volume < minVolume) counts[13]++; else if (volumeOk) counts[14]++;
            if (time < minTime) counts[15]++; else if (timeOk) counts[16]++;
            counts[17] = time / 100;
        }
    }

    private byte[] frame(int depth, int position, int volume) {
        byte[] f = new byte[36];
        f[0] = (byte) (100 - depth);
        f[1] = (byte) position;
        pair(f, 2, counts[1]); pair(f, 4, counts[0]); pair(f, 6, counts[2]); pair(f, 8, counts[3]);
        pair(f, 10, counts[4]); pair(f, 12, counts[5]); pair(f, 14, counts[6]);
        f[16] = (byte) counts[7]; f[17] = (byte) counts[8]; f[18] = (byte) counts[10]; f[19] = (byte) counts[9];
        f[20] = (byte) (volume / 10);
        f[21] = (byte) counts[17];
        pair(f, 22, counts[12]); pair(f, 24, counts[11]); pair(f, 26, counts[13]); pair(f, 28, counts[14]);
        pair(f, 30, counts[15]); pair(f, 32, counts[16]);
        f[35] = 0x37;
        return f;
    }

    private static void pair(byte[] f, int at, int n) {
        f[at] = (byte) (n % 100);
        f[at + 1] = (byte) (n / 100);
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "manikin");
        t.setDaemon(true);
        t.start();
    }
}
