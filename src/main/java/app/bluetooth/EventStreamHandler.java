/*
 * Hands the emitter received in s to one of two activity fields and nulls that field again in
 * onCancel, with kind choosing the field. The activity therefore only holds an emitter between a
 * call to s and the next onCancel.
 */
package app.bluetooth;

import com.lanvalix.mico_pilot.MainActivity;

import w1.h_2;

/**
 * Kind 0 keeps the emitter in dataSink and any other kind keeps it in scanSink.
 */
public final class EventStreamHandler implements h_2 {

    private final int kind;
    private final MainActivity activity;

    public EventStreamHandler(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
        switch (kind) {
            case 0:
                activity.dataSink = null;
                return;
            default:
                activity.scanSink = null;
                return;
        }
    }

    @Override
    public final void s(Object arguments, w1.g_2 emitter) {
        switch (kind) {
            case 0:
                // A repeated call to s simply overwrites the previous emitter, and the arguments
                // passed to s are ignored.
                activity.dataSink = emitter;
                return;
            default:
                activity.scanSink = emitter;
                return;
        }
    }
}
