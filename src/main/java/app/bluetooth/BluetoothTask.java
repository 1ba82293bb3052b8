/*
 * Runs one of three jobs, chosen by kind, on whatever thread executes it: writing bytes to a
 * socket, connecting to a device by address, or forwarding an error code and message to a
 * callback. MethodCallHandler starts the write and connect jobs on new background threads. These
 * jobs report back by posting tasks to the activity's mainHandler, so their callbacks run on that
 * handler's thread rather than the worker. A successful connect also stores the socket on the
 * activity and starts a reader thread. The constructor arguments are untyped, and each branch
 * casts them, so wrong types surface as a ClassCastException inside run.
 */
package app.bluetooth;

import tasks.SharedTask;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.lanvalix.mico_pilot.MainActivity;

import f1.i_2;

import java.io.IOException;
import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class BluetoothTask implements Runnable {

    // 0: write data, 1: connect to device, otherwise: forward an error to the wrapped result
    private final int kind;
    /**
     * Typed as Object because each kind casts these four values to different types in run.
     */
    private final Object primary;
    private final Serializable payload;
    private final Object context;
    private final Object callback;

    public BluetoothTask(final Object primary, final Serializable payload, final Object context, final Object callback, final int kind) {
        this.kind = kind;
        this.primary = primary;
        this.payload = payload;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        final Object callback = this.callback;
        final Object context = this.context;
        final Serializable payload = this.payload;
        final Object primary = this.primary;
        switch (kind) {
            case 0:
                BluetoothSocket socket = (BluetoothSocket) primary;
                byte[] data = (byte[]) payload;
                MainActivity activity = (MainActivity) context;
                i_2 writeCallback = (i_2) callback;
                try {
                    // The write and the flush go through the same stream, and an IOException from
                    // either one takes the failure branch.
                    socket.getOutputStream().write(data);
                    socket.getOutputStream().flush();
                    // Success is posted as a ResultPostTask of kind 0 instead of calling the
                    // callback directly from this worker thread.
                    activity.mainHandler.post(new ResultPostTask(writeCallback, 0));
                } catch (IOException e) {
                    Log.e("BT", "Write failed: " + e);
                    activity.mainHandler.post(new SharedTask(writeCallback, e, 1));
                }
                return;
            case 1:
                BluetoothAdapter adapter = (BluetoothAdapter) primary;
                String address = (String) payload;
                MainActivity hostActivity = (MainActivity) context;
                i_2 connectCallback = (i_2) callback;
                try {
                    BluetoothDevice remoteDevice = adapter.getRemoteDevice(address);
                    // A null device fails here and is handled by the catch below like any other
                    // connect failure.
                    Intrinsics.checkNotNull(remoteDevice);

                    hostActivity.ensureBonded(remoteDevice);

                    // Waits one second after ensureBonded and before opening the socket; an
                    // interrupt during the wait is caught below and reported as a connect failure.
                    Thread.sleep(1000L);

                    BluetoothSocket connectedSocket = MainActivity.connectSocket(remoteDevice);
                    // The socket is stored on the activity before success is posted, so later
                    // write calls can find it.
                    hostActivity.socket = connectedSocket;
                    Log.i("BT", "Connected to " + address);

                    hostActivity.mainHandler.post(new ResultPostTask(connectCallback, 1));

                    // The reader is a daemon thread, so it does not keep the process alive, and
                    // the activity keeps a reference to it in readerThread.
                    Runnable runnable = new SharedTask(connectedSocket, hostActivity, 3);
                    Thread thread = new Thread(runnable);
                    thread.setName("BT-Read");
                    thread.setDaemon(true);
                    thread.start();
                    hostActivity.readerThread = thread;
                    return;
                } catch (Exception e) {
                    Log.e("BT", "Connect failed: " + e);
                    hostActivity.mainHandler.post(new SharedTask(connectCallback, e, 2));
                    return;
                }
            default:
                i_2 wrapper = (i_2) primary;
                String errorCode = (String) payload;
                String errorMessage = (String) context;
                ((i_2) wrapper.b).a(errorCode, errorMessage, callback);
                return;
        }
    }
}
