package w1;

import C1.S0_2;

import java.util.concurrent.atomic.AtomicBoolean;

/** Stand-in for Flutter's event sink: one listen's sink, silent once ended or replaced. */
public final class g_2 {
    public final AtomicBoolean a = new AtomicBoolean();
    public final S0_2 b;

    public g_2(S0_2 stream) {
        this.b = stream;
    }

    public void success(Object event) {
        if (!a.get() && b.g.get() == this) {
            b.i.a.h(b.i.b, event);
        }
    }
}
