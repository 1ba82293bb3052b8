/*
 * Runs on the activity's main handler and calls the callback's d with true. BluetoothTask posts
 * kind 0 after a write and kind 1 after a connect, and both kinds make the same call.
 */
package app.bluetooth;

import f1.i_2;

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
                callback.d(true);
                return;
            default:
                callback.d(true);
                return;
        }
    }
}
