package tasks;

import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.lanvalix.mico_pilot.MainActivity;

import f1.i_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Runnable shared by the Bluetooth work; kind picks what it does. Kinds 1 and 2 answer a reply with a
 * failed write or connect, kind 3 is the reader of a connected socket, and the other kinds run on the
 * main thread for the activity.
 */
public class SharedTask implements Runnable {

    // 0: end the data stream if the socket is still the activity's, 1: write failed, 2: connect
    // failed, 3: read the socket, 4: send a chunk read, 5: start the scan, 6: send on the scan stream
    private final int kind;
    private final Object first;
    private final Object second;

    public SharedTask(final Object first, final Object second, final int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MainActivity owner = (MainActivity) first;
                // A socket replaced by disconnect or a new connect leaves the next stream open.
                if (owner.socket == second) {
                    MainActivity.endDataStream(owner);
                }
                return;
            case 1:
                ((i_2) first).a("WRITE_FAILED", ((Throwable) second).getMessage(), null);
                return;
            case 2:
                ((i_2) first).a("CONNECT_FAILED", ((Throwable) second).getMessage(), null);
                return;
            case 3:
                // Reads until the stream ends, fails or the thread is interrupted; each chunk goes
                // to the main thread.
                BluetoothSocket socket = (BluetoothSocket) first;
                MainActivity activity = (MainActivity) second;
                byte[] buffer = new byte[1024];
                try {
                    InputStream input = socket.getInputStream();
                    while (!Thread.currentThread().isInterrupted()) {
                        int count = input.read(buffer);
                        if (count < 0) {
                            break;
                        }
                        activity.mainHandler.post(new SharedTask(activity, Arrays.copyOf(buffer, count), 4));
                    }
                } catch (IOException e) {
                    Log.w("BT", "Read ended: " + e);
                }
                activity.mainHandler.post(new SharedTask(activity, socket, 0));
                return;
            case 4:
                w1.g_2 data = ((MainActivity) first).dataSink;
                if (data != null) {
                    data.success(second);
                }
                return;
            case 5:
                ((MainActivity) first).startScan((i_2) second);
                return;
            default:
                w1.g_2 scan = ((MainActivity) first).scanSink;
                if (scan != null) {
                    scan.success(second);
                }
                return;
        }
    }
}
