/*
 * Turns Bluetooth discovery broadcasts into events on the activity's scan stream. A found device
 * is reported as a map of name, address and RSSI, and only when its address is not yet in the
 * activity's shared foundDevices set, which the receiver fills itself. A discovery-finished
 * broadcast stops the scan and then queues a "stopped" event. Found events go out by running a
 * kind 6 SharedTask directly, which sends them only while scanSink is set.
 */
package F1;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvalix.mico_pilot.MainActivity;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import tasks.SharedTask;

/**
 * Kind 1 follows a scan: each device found reaches the scan stream once per scan, and the end of
 * discovery stops the scan.
 */
public final class ScanReceiver extends BroadcastReceiver {

    private final MainActivity activity;

    public ScanReceiver(MainActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("android.bluetooth.device.action.FOUND".equals(action)) {
            BluetoothDevice device = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
            // A null device is ignored, and a repeated address returns before anything is sent, so
            // each address is reported once.
            if (device == null || activity.foundDevices.contains(device.getAddress())) {
                return;
            }
            activity.foundDevices.add(device.getAddress());
            // Short.MIN_VALUE is what a broadcast without an RSSI extra yields.
            int rssi = intent.getShortExtra("android.bluetooth.device.extra.RSSI", Short.MIN_VALUE);
            new SharedTask(activity, MapsKt.mapOf(new Pair("name", device.getName()), new Pair("address", device.getAddress()), new Pair("rssi", rssi)), 6).run();
        } else if ("android.bluetooth.adapter.action.DISCOVERY_FINISHED".equals(action)) {
            activity.stopScan();
            // The stopped event is posted rather than run, so it reaches the stream after work
            // already queued on the main handler.
            activity.mainHandler.post(new SharedTask(activity, "stopped", 6));
        }
    }
}
