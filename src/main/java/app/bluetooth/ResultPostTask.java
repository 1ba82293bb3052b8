package app.bluetooth;

import com.lanvalix.mico_pilot.MainActivity;

import f1.i_2;

import java.util.UUID;

/**
 * Posted to the main handler once a write (kind 0) or connect (kind 1) succeeds. Both kinds make
 * the same call.
 */
public final class ResultPostTask implements Runnable {

    private final int kind;
    private final i_2 callback;

    public ResultPostTask(final i_2 callback, final int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        final i_2 callback = this.callback;
        switch (kind) {
            case 0:
                UUID uuidOnWrite = MainActivity.SPP_UUID;
                callback.d(true);
                return;
            default:
                UUID uuidOnConnect = MainActivity.SPP_UUID;
                callback.d(true);
                return;
        }
    }
}
