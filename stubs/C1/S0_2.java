package C1;

import java.util.concurrent.atomic.AtomicReference;

import w1.g_2;
import w1.h_2;

/**
 * Stand-in for the Flutter event channel's stream state: the active sink, the channel and the
 * handler. A listen over an active sink cancels it first.
 */
public final class S0_2 {
    public final AtomicReference<g_2> g = new AtomicReference<>();
    public final w1.i_2 i;
    public final h_2 handler;

    public S0_2(w1.i_2 channel, h_2 handler) {
        this.i = channel;
        this.handler = handler;
    }

    public void listen(Object arguments) {
        cancel();
        g_2 sink = new g_2(this);
        g.set(sink);
        handler.s(arguments, sink);
    }

    public void cancel() {
        if (g.getAndSet(null) != null) {
            handler.onCancel();
        }
    }
}
