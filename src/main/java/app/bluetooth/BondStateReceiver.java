package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import R1.n_2;

import java.util.concurrent.CountDownLatch;

/**
 * Follows the bond state of one device: each change is stored in state.f, and the latch opens once
 * pairing ends, bonded (12) or none (10).
 */
public final class BondStateReceiver extends BroadcastReceiver {

    private final BluetoothDevice device;
    private final n_2 state;
    private final CountDownLatch latch;

    public BondStateReceiver(BluetoothDevice device, n_2 state, CountDownLatch latch) {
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
        state.f = intent.getIntExtra("android.bluetooth.device.extra.BOND_STATE", Integer.MIN_VALUE);
        if (state.f == 12 || state.f == 10) {
            latch.countDown();
        }
    }
}
