/*
 * Drives discovery through the messenger with the adapter enabled and bluetooth/scan listened to.
 * A scan answers true, sends "scanning", reports each device address once and sends "stopped" when
 * discovery finishes. Missing permissions trigger a request with code 1001, and the scan starts
 * 450 ms after a full grant. A partial denial, a disabled adapter or a cancelled stream each end
 * it early with their own outcome.
 */
package com.lanvalix.mico_pilot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import f1.i_2;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import w1.Messenger;

@RunWith(RobolectricTestRunner.class)
public class BluetoothScanTest {
    /**
     * The result arrays passed to onRequestPermissionsResult below follow this order.
     */
    private static final String[] PERMISSIONS = {"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"};
    private MainActivity activity;
    private Messenger messenger;

    @Before
    public void start() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        messenger = activity.messenger;
        messenger.listen("bluetooth/scan", null);
    }

    /**
     * The RSSI is put as a short, the type ScanReceiver reads, and idling runs the posted work
     * before the next step.
     */
    private void found(String address) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device)
            .putExtra(BluetoothDevice.EXTRA_RSSI, (short) -60));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scanReportsEachDeviceOnceUntilDiscoveryFinishes() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        i_2 reply = messenger.invoke("bluetooth", "startScan", null);
        shadowOf(Looper.getMainLooper()).idle();
        found("00:11:22:33:44:55");
        // The same address again must add no event, because the receiver drops addresses it has
        // seen.
        found("00:11:22:33:44:55");
        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        shadowOf(Looper.getMainLooper()).idle();
        // A device found after discovery finished must add no event.
        found("66:77:88:99:AA:BB");

        assertEquals(Boolean.TRUE, reply.value);
        // name is null because the shadow device was given none, and rssi shows the −60 sent by
        // found.
        assertEquals("[scanning, {name=null, address=00:11:22:33:44:55, rssi=-60}, stopped]",
            messenger.events("bluetooth/scan").toString());
        assertFalse(activity.scanning);
    }

    @Test
    public void grantedPermissionStartsTheScanAfter450Milliseconds() {
        i_2 reply = messenger.invoke("bluetooth", "startScan", null);
        // With no permissions granted, startScan asks for them with request code 1001 and leaves
        // the reply open.
        assertEquals(1001, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // Both results are 0, PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(1001, PERMISSIONS, new int[] {0, 0});
        // Idling 449 ms and then 1 ms more pins the delay at exactly 450 ms: still unanswered
        // before, answered at the mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(449));
        assertFalse(reply.answered);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Boolean.TRUE, reply.value);
    }

    @Test
    public void anyDeniedPermissionAnswersPermissionDenied() {
        i_2 reply = messenger.invoke("bluetooth", "startScan", null);
        // −1 is PERMISSION_DENIED; one denied entry out of two is enough, and the reply is
        // answered without idling.
        activity.onRequestPermissionsResult(1001, PERMISSIONS, new int[] {0, -1});
        assertEquals("PERMISSION_DENIED", reply.code);
    }

    @Test
    public void bluetoothOffAnswersBtDisabled() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // With the permissions granted, only the disabled adapter can cause the error, and
        // scanning stays false.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        assertEquals("BT_DISABLED", messenger.invoke("bluetooth", "startScan", null).code);
        assertFalse(activity.scanning);
    }

    @Test
    public void cancelledStreamGetsNoEvent() {
        // Cancelling first clears scanSink, so any scan event sent afterwards is dropped by the
        // null-sink check in SharedTask.
        messenger.cancel("bluetooth/scan");
        messenger.invoke("bluetooth", "stopScan", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.scanSink);
        assertEquals(Arrays.asList(), messenger.events("bluetooth/scan"));
    }
}
