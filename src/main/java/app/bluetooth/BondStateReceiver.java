/*
 * Tracks the bond state of one device for a caller that waits on the latch. Broadcasts with
 * another action, no device or another address are ignored. Each change for the watched device
 * overwrites the shared IntRef. The latch counts down only when the state is bonded or none, so a
 * bonding state updates the ref without releasing the waiter.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.CountDownLatch;

import kotlin.jvm.internal.Ref;

/**
 * Follows the bond state of one device: each change is stored in state.element, and the latch opens
 * once pairing ends, bonded or none.
 */
public final class BondStateReceiver extends BroadcastReceiver {

    private final BluetoothDevice device;
    private final Ref.IntRef state;
    private final CountDownLatch latch;

    public BondStateReceiver(BluetoothDevice device, Ref.IntRef state, CountDownLatch latch) {
        this.device = device;
        this.state = state;
        this.latch = latch;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        BluetoothDevice changed = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
        if (!"android.bluetooth.device.action.BOND_STATE_CHANGED".equals(intent.getAction())
            || changed == null || !changed.getAddress().equals(device.getAddress())) {
            return;
        }
        // Integer.MIN_VALUE marks a missing extra; it matches neither end state, so it leaves the
        // latch closed.
        state.element = intent.getIntExtra("android.bluetooth.device.extra.BOND_STATE", Integer.MIN_VALUE);
        if (state.element == BluetoothDevice.BOND_BONDED || state.element == BluetoothDevice.BOND_NONE) {
            latch.countDown();
        }
    }
}
