/*
 * Manages one RFCOMM client link. connect() starts a ConnectThread that opens the socket off the
 * caller's thread; on success connected() hands the socket to a ConnectedThread, which reads and
 * frames incoming bytes while write() sends through it. Every state change is posted as
 * MESSAGE_STATE_CHANGE with the new state in arg1. A failed connect or a lost link posts
 * MESSAGE_CONNECTION_INFO with a string id and falls back to STATE_LISTEN. The synchronized
 * methods guard state and both thread fields, which the worker threads also reach through
 * connected() and connectionEnded().
 */
package obdanor.co.kr.sherpa_x_mobile;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * RFCOMM client link to the manikin. Connecting and reading run on their own threads; every state
 * change, the connected device's name, connection failures and each received 36-byte frame go to
 * the handler as the messages Global names.
 */
public class BluetoothComm_Conn {
    // Serial Port Profile
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public static final int STATE_NONE = 0;
    public static final int STATE_LISTEN = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private final Handler handler;
    private ConnectThread connectThread;
    private ConnectedThread connectedThread;
    private int state = STATE_NONE;

    public BluetoothComm_Conn(Context context, Handler handler) {
        this.handler = handler;
    }

    private synchronized void setState(int state) {
        this.state = state;
        handler.obtainMessage(Global.MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
    }

    public synchronized int getState() {
        return state;
    }

    /**
     * Closing a worker's socket makes its blocking connect or read throw, which ends that thread;
     * the fields are nulled so later calls see no worker.
     */
    private synchronized void cancelThreads() {
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
    }

    // Drops any link and waits for a new connect.
    public synchronized void start() {
        cancelThreads();
        setState(STATE_LISTEN);
    }

    /**
     * Any earlier attempt or link is dropped first, so at most one worker holds a socket; secure
     * chooses between the authenticated and the insecure RFCOMM socket.
     */
    public synchronized void connect(BluetoothDevice device, boolean secure) {
        cancelThreads();
        connectThread = new ConnectThread(device, secure);
        connectThread.start();
        setState(STATE_CONNECTING);
    }

    /**
     * Runs on the ConnectThread after its connect succeeds; connectThread is only nulled, not
     * cancelled, because cancelling would close the socket now owned by the ConnectedThread.
     */
    private synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
        connectThread = null;
        connectedThread = new ConnectedThread(socket);
        connectedThread.start();
        Message msg = handler.obtainMessage(Global.MESSAGE_DEVICE_NAME);
        Bundle bundle = new Bundle();
        bundle.putString(Global.KEY_DEVICE_NAME, device.getName());
        msg.setData(bundle);
        handler.sendMessage(msg);
        setState(STATE_CONNECTED);
    }

    public synchronized void stop() {
        cancelThreads();
        setState(STATE_NONE);
    }

    /**
     * Bytes are dropped silently unless connected; the worker is fetched under the lock but
     * written to outside it, so a blocking write does not hold up connect, stop or getState.
     */
    public void write(byte[] out) {
        ConnectedThread thread;
        synchronized (this) {
            if (state != STATE_CONNECTED) return;
            thread = connectedThread;
        }
        thread.write(out);
    }

    // Tells the screen why the link ended and goes back to listening.
    private void connectionEnded(int textId) {
        Message msg = handler.obtainMessage(Global.MESSAGE_CONNECTION_INFO);
        Bundle bundle = new Bundle();
        bundle.putInt(Global.KEY_CONNECTION_INFO, textId);
        msg.setData(bundle);
        handler.sendMessage(msg);
        // start() also cancels the worker that is ending; for a ConnectedThread this just sets
        // closed and closes a socket its read loop has already left.
        start();
    }

    private class ConnectThread extends Thread {
        private final BluetoothDevice device;
        private BluetoothSocket socket;

        ConnectThread(BluetoothDevice device, boolean secure) {
            this.device = device;
            try {
                // If creation throws, socket stays null, so socket.connect() in run() throws and
                // takes the same failure path as a refused connect.
                socket = secure ? device.createRfcommSocketToServiceRecord(SPP_UUID)
                        : device.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
            } catch (IOException e) {
                Log.e(Global.DEBUG_BLUETOOTH, "socket create failed", e);
            }
        }

        public void run() {
            try {
                // Discovery is cancelled first because an active scan slows the connect down.
                adapter.cancelDiscovery();
                socket.connect();
            } catch (Exception e) {
                Log.e(Global.DEBUG_BLUETOOTH, "connect failed", e);
                cancel();
                synchronized (BluetoothComm_Conn.this) {
                    // An attempt that a newer connect() replaced or stop() cleared must not report
                    // failure or reset the state the newer call set.
                    if (connectThread != this) return;
                }
                connectionEnded(R.string.bluetooth_msg_2);
                return;
            }
            connected(socket, device);
        }

        void cancel() {
            try {
                if (socket != null) socket.close();
            } catch (IOException e) {
                Log.e(Global.DEBUG_BLUETOOTH, "close failed", e);
            }
        }
    }

    private class ConnectedThread extends Thread {
        private final BluetoothSocket socket;
        private volatile boolean closed;

        ConnectedThread(BluetoothSocket socket) {
            this.socket = socket;
        }

        /**
         * Cuts the byte stream into DATA_LENGTH frames. A frame whose last byte is not STOP_BIT is
         * dropped up to the first STOP_BIT in it, so the next frame starts in step again.
         */
        public void run() {
            // With DATA_LENGTH 36, pending holds 144 bytes; after the inner loop at most 35 bytes
            // remain and one read adds at most 72, so pending never overflows (35 + 72 = 107).
            byte[] pending = new byte[Global.DATA_LENGTH * 4];
            byte[] buffer = new byte[Global.DATA_LENGTH * 2];
            int size = 0;
            try {
                InputStream in = socket.getInputStream();
                while (true) {
                    int n = in.read(buffer);
                    if (n < 0) throw new IOException("end of stream");
                    System.arraycopy(buffer, 0, pending, size, n);
                    size += n;
                    while (size >= Global.DATA_LENGTH) {
                        int used = Global.DATA_LENGTH;
                        // Example: the 36th byte is not STOP_BIT and the first STOP_BIT is at
                        // index 10, so used becomes 11 and framing restarts at the old index 11;
                        // with no STOP_BIT in the first 35 bytes, all 36 are dropped.
                        if (pending[Global.DATA_LENGTH - 1] == Global.STOP_BIT) {
                            byte[] frame = new byte[Global.DATA_LENGTH];
                            System.arraycopy(pending, 0, frame, 0, Global.DATA_LENGTH);
                            // A fresh copy is posted because pending is shifted and overwritten by
                            // later reads; arg1 carries the frame length.
                            handler.obtainMessage(Global.MESSAGE_READ, Global.DATA_LENGTH, -1, frame).sendToTarget();
                        } else {
                            for (int i = 0; i < Global.DATA_LENGTH - 1; i++) {
                                if (pending[i] == Global.STOP_BIT) {
                                    used = i + 1;
                                    break;
                                }
                            }
                        }
                        size -= used;
                        System.arraycopy(pending, used, pending, 0, size);
                    }
                }
            } catch (IOException e) {
                // cancel() sets closed before closing the socket, so the exception from a
                // deliberate stop is ignored and only a dropped link is reported.
                if (!closed) connectionEnded(R.string.bluetooth_msg_3);
            }
        }

        void write(byte[] out) {
            try {
                OutputStream os = socket.getOutputStream();
                os.write(out);
                os.flush();
            } catch (IOException e) {
                Log.e(Global.DEBUG_BLUETOOTH, "write failed", e);
            }
        }

        void cancel() {
            closed = true;
            try {
                socket.close();
            } catch (IOException e) {
                Log.e(Global.DEBUG_BLUETOOTH, "close failed", e);
            }
        }
    }
}
