package w1;

import C1.S0_2;

/** Stand-in for Flutter's event channel: a name on a messenger. */
public final class i_2 {
    public final Messenger a;
    public final String b;

    public i_2(Messenger messenger, String name) {
        this.a = messenger;
        this.b = name;
    }

    public void setStreamHandler(h_2 handler) {
        a.setStreamHandler(b, new S0_2(this, handler));
    }
}
