/*
 * Drives connecting, pairing, reading, writing and errors through the activity's messenger, as the
 * Dart side would. Each test starts with both Bluetooth permissions granted, the adapter on, one
 * remote device at a fixed address, and bluetooth/data listened to. Results that other threads
 * post back to the main looper are collected by await, which idles the looper between sleeps.
 * Bytes fed to the shadow socket's input arrive as data events, writes land in its output sink,
 * and a closed input ends the stream with a null event.
 */
package com.lanvalix.mico_pilot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import app.bluetooth.BondStateReceiver;

import f1.i_2;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import w1.Messenger;

@RunWith(RobolectricTestRunner.class)
public class BluetoothConnectionTest {
    private static final String ADDRESS = "00:11:22:33:44:55";
    private MainActivity activity;
    private Messenger messenger;
    private BluetoothDevice device;

    @Before
    public void start() {
        // Permissions are granted before the activity is built, so connect passes its permission
        // check in every test except the last.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        messenger = activity.messenger;
        messenger.listen("bluetooth/data", null);
    }

    /** Runs the main looper until the reply is answered or the list has that many events. */
    private void await(i_2 reply, List<Object> events, int count) throws InterruptedException {
        // At most 100 rounds of 50 ms, about five seconds, idling the main looper each time
        // because the reader thread posts its chunks to it; a null reply switches the wait to
        // counting events.
        for (int i = 0; i < 100 && !(reply != null ? reply.answered : events.size() >= count); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private i_2 connect() throws InterruptedException {
        i_2 reply = messenger.invoke("bluetooth", "connect", Collections.singletonMap("address", ADDRESS));
        await(reply, null, 0);
        return reply;
    }

    @Test
    public void connectReceiveWriteAndDisconnect() throws Exception {
        // Marking the device bonded up front keeps the pairing wait out of this test.
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        assertEquals(Boolean.TRUE, connect().value);
        List<Object> events = messenger.events("bluetooth/data");
        // These bytes are what the reader's read returns; each chunk is copied and posted to the
        // main thread, then sent on bluetooth/data.
        shadowOf(activity.socket).getInputStreamFeeder().write("hello".getBytes());
        await(null, events, 1);
        assertArrayEquals("hello".getBytes(), (byte[]) events.get(0));

        i_2 write = messenger.invoke("bluetooth", "write", Collections.singletonMap("data", "ping".getBytes()));
        await(write, null, 0);
        assertEquals(Boolean.TRUE, write.value);
        InputStream written = shadowOf(activity.socket).getOutputStreamSink();
        // readNBytes(available()) drains only what has been written so far, here the four bytes of
        // ping.
        assertArrayEquals("ping".getBytes(), written.readNBytes(written.available()));

        // The thread is captured before disconnect, because afterwards readerThread is null, as
        // asserted below.
        Thread reader = activity.readerThread;
        assertEquals(Boolean.TRUE, messenger.invoke("bluetooth", "disconnect", null).value);
        // When the reader exits it posts a kind 0 task; idling runs it, and because the activity's
        // socket is no longer that socket, no end event is added, which leaves events at size 1.
        reader.join(5000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.socket);
        assertNull(activity.readerThread);
        assertEquals(1, events.size());
    }

    @Test
    public void linkDropEndsTheDataStream() throws Exception {
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        connect();
        // Closing the feeder ends the reader's loop, and its kind 0 task finds the socket still
        // the activity's, so endDataStream runs.
        shadowOf(activity.socket).getInputStreamFeeder().close();
        await(null, messenger.events("bluetooth/data"), 1);
        // The end shows up as a single null event, and with dataSink cleared, kind 4 tasks drop
        // any later chunk.
        assertEquals(Arrays.asList((Object) null), messenger.events("bluetooth/data"));
        assertNull(activity.dataSink);
    }

    private i_2 pairWith(int answer) throws InterruptedException {
        // With the device still bonding, connect registers a BondStateReceiver; the loop waits up
        // to 100 × 20 ms for it, since a broadcast sent earlier would reach no receiver.
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDING);
        i_2 reply = messenger.invoke("bluetooth", "connect", Collections.singletonMap("address", ADDRESS));
        for (int i = 0; i < 100 && shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
            .noneMatch(w -> w.broadcastReceiver instanceof BondStateReceiver); i++) {
            Thread.sleep(20);
        }
        // The broadcast names the same device, so the receiver's address check passes and answer
        // becomes the state that opens its latch.
        activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
            .putExtra(BluetoothDevice.EXTRA_DEVICE, device).putExtra(BluetoothDevice.EXTRA_BOND_STATE, answer));
        await(reply, null, 0);
        return reply;
    }

    @Test
    public void pairingAcceptedConnectsAndRefusedFails() throws Exception {
        assertEquals(Boolean.TRUE, pairWith(BluetoothDevice.BOND_BONDED).value);
        messenger.invoke("bluetooth", "disconnect", null);
        i_2 refused = pairWith(BluetoothDevice.BOND_NONE);
        // BOND_NONE opens the latch too, and the connect reply carries this code and message.
        assertEquals("CONNECT_FAILED", refused.code);
        assertEquals("Bluetooth pairing failed", refused.message);
    }

    @Test
    public void connectAndWriteErrors() throws Exception {
        // A write with nothing connected is refused at once, so no wait is needed.
        assertEquals("NOT_CONNECTED", messenger.invoke("bluetooth", "write", Collections.singletonMap("data", new byte[1])).code);
        // Without arguments there is no address; the call is awaited like a normal connect and
        // ends in CONNECT_FAILED.
        i_2 invalid = messenger.invoke("bluetooth", "connect", null);
        await(invalid, null, 0);
        assertEquals("CONNECT_FAILED", invalid.code);
        // Denying the scan permission alone makes connect answer PERMISSION_DENIED, here without a
        // wait.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.BLUETOOTH_SCAN");
        assertEquals("PERMISSION_DENIED", messenger.invoke("bluetooth", "connect", null).code);
    }
}
