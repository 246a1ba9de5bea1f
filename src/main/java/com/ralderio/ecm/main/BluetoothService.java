/*
 * Keeps at most one outgoing RFCOMM link and reports each state change to the handler it was
 * given. connect starts a ConnectThread that opens the socket; on success, connected passes the
 * socket to a ConnectedThread, which cuts incoming bytes into frames and carries every write.
 * start, connect and stop each cancel both threads first. A ConnectThread checks that it is still
 * the current attempt before it reports, so an attempt that was replaced reports nothing. mState
 * and the thread fields change only under the service's own lock.
 */
package com.ralderio.ecm.main;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Serial-port (RFCOMM) link to the ECM. Reports to MainActivity's handler: MESSAGE_STATE_CHANGE
 * with the state in arg1, MESSAGE_DEVICE_NAME before state 3, MESSAGE_TOAST when a link fails,
 * and MESSAGE_READ with one whole received frame from index 0.
 */
public class BluetoothService {
    // Serial port profile
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    // Link states: 0 none, 1 listen, 2 connecting, 3 connected
    public static final int STATE_NONE = 0;
    /**
     * The service opens no server socket, so STATE_LISTEN only marks the idle state after start or
     * after a failed or lost link.
     */
    public static final int STATE_LISTEN = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    private final Handler mHandler;
    private ConnectThread mConnectThread;
    private ConnectedThread mConnectedThread;
    private int mState;

    public BluetoothService(Context context, Handler handler) {
        mState = STATE_NONE;
        mHandler = handler;
    }

    /**
     * Posts every new state with arg1 holding the state and arg2 set to -1, even when the state
     * has not changed.
     */
    private synchronized void setState(int state) {
        mState = state;
        mHandler.obtainMessage(MainActivity.MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
    }

    public synchronized int getState() {
        return mState;
    }

    /** Drops any link and waits for the next connect. */
    public synchronized void start() {
        cancelThreads();
        setState(STATE_LISTEN);
    }

    /**
     * The state is set after the thread starts. The thread's success path needs this same lock, so
     * CONNECTING is always posted before CONNECTED.
     */
    public synchronized void connect(BluetoothDevice device, boolean secure) {
        cancelThreads();
        mConnectThread = new ConnectThread(device, secure);
        mConnectThread.start();
        setState(STATE_CONNECTING);
    }

    /**
     * Runs under the lock, called from ConnectThread.run. The device name is posted before state
     * 3, so the handler already has the name when the connected state arrives.
     */
    private synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
        mConnectThread = null;
        mConnectedThread = new ConnectedThread(socket);
        mConnectedThread.start();

        Message msg = mHandler.obtainMessage(MainActivity.MESSAGE_DEVICE_NAME);
        Bundle bundle = new Bundle();
        bundle.putString(MainActivity.DEVICE_NAME, device.getName());
        msg.setData(bundle);
        mHandler.sendMessage(msg);
        setState(STATE_CONNECTED);
    }

    public synchronized void stop() {
        cancelThreads();
        setState(STATE_NONE);
    }

    /** Sends one frame as it is; dropped when not connected. */
    public void write(byte[] out) {
        // The reference is taken under the lock and used outside it, so a slow write does not hold
        // up state changes. If stop runs in between, the write hits a closed socket and
        // ConnectedThread.write drops the IOException.
        ConnectedThread r;
        synchronized (this) {
            if (mState != STATE_CONNECTED) return;
            r = mConnectedThread;
        }
        r.write(out);
    }

    /**
     * This method does no locking of its own. Each caller (start, connect, stop) is synchronized.
     */
    private void cancelThreads() {
        if (mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
        }
        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }
    }

    /**
     * Posts the toast text first and then falls back to STATE_LISTEN.
     */
    private void failed(String text) {
        Message msg = mHandler.obtainMessage(MainActivity.MESSAGE_TOAST);
        Bundle bundle = new Bundle();
        bundle.putString(MainActivity.TOAST, text);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
        setState(STATE_LISTEN);
    }

    private class ConnectThread extends Thread {
        private final BluetoothSocket mmSocket;
        private final BluetoothDevice mmDevice;

        /**
         * If socket creation throws, mmSocket stays null. run then catches the
         * NullPointerException from connect and reports it like any other connect failure.
         */
        ConnectThread(BluetoothDevice device, boolean secure) {
            mmDevice = device;
            BluetoothSocket tmp = null;
            try {
                if (secure) tmp = device.createRfcommSocketToServiceRecord(SPP_UUID);
                else tmp = device.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
            } catch (IOException e) {
            }
            mmSocket = tmp;
        }

        public void run() {
            try {
                mmSocket.connect();
            } catch (IOException | NullPointerException e) {
                // The socket is closed before the lock is taken, so a failed attempt leaves no
                // socket open whether or not it is still the current one.
                cancel();
                synchronized (BluetoothService.this) {
                    if (mConnectThread != this) return;
                    mConnectThread = null;
                }
                failed("Unable to connect device");
                return;
            }
            synchronized (BluetoothService.this) {
                if (mConnectThread != this) return;
                connected(mmSocket, mmDevice);
            }
        }

        void cancel() {
            try {
                if (mmSocket != null) mmSocket.close();
            } catch (IOException e) {
            }
        }
    }

    private class ConnectedThread extends Thread {
        private final BluetoothSocket mmSocket;
        private InputStream mmInStream;
        private OutputStream mmOutStream;
        private volatile boolean mmCancel;

        ConnectedThread(BluetoothSocket socket) {
            mmSocket = socket;
            try {
                mmInStream = socket.getInputStream();
                mmOutStream = socket.getOutputStream();
            } catch (IOException e) {
            }
        }

        /**
         * Cuts the stream into frames: a 23-byte live frame (02 .. sum C9) or a 64-byte frame. A
         * frame goes to the handler in a fresh 64-byte buffer.
         */
        public void run() {
            // len counts the bytes waiting at the front of buf. They are kept across reads until a
            // whole frame is there.
            byte[] buf = new byte[1024];
            int len = 0;
            while (true) {
                try {
                    int n = mmInStream.read(buf, len, buf.length - len);
                    if (n < 0) throw new IOException("end of stream");
                    len += n;
                } catch (IOException e) {
                    if (!mmCancel) failed("Device connection was lost");
                    return;
                }
                while (true) {
                    int size;
                    // Example: 30 bytes arrive and the first 23 pass isLiveFrame, so 23 go out and
                    // 7 stay. If the front is not a live frame, nothing goes out until 64 bytes
                    // are buffered.
                    if (len >= 23 && isLiveFrame(buf)) size = 23;
                    else if (len >= 64) size = 64;
                    else break;
                    byte[] frame = new byte[64];
                    System.arraycopy(buf, 0, frame, 0, size);
                    mHandler.obtainMessage(MainActivity.MESSAGE_READ, size, -1, frame).sendToTarget();
                    len -= size;
                    // Moves the rest to the front so the next frame always starts at index 0,
                    // where isLiveFrame looks.
                    System.arraycopy(buf, size, buf, 0, len);
                }
            }
        }

        private boolean isLiveFrame(byte[] b) {
            int sum = 0;
            // The low byte of the sum of bytes 0 to 20 must equal byte 21. Example: 0x02 followed
            // by twenty 0x10 bytes sums to 322, whose low byte is 0x42.
            for (int i = 0; i < 21; i++) sum += b[i] & 0xff;
            return b[0] == 0x02 && (b[21] & 0xff) == (sum & 0xff) && (b[22] & 0xff) == 0xC9;
        }

        void write(byte[] buffer) {
            try {
                mmOutStream.write(buffer);
                mmOutStream.flush();
            } catch (IOException e) {
            }
        }

        /**
         * The flag is set before the socket is closed, so the read error that the close causes in
         * run is not reported as a lost link.
         */
        void cancel() {
            mmCancel = true;
            try {
                mmSocket.close();
            } catch (IOException e) {
            }
        }
    }
}
