package X1;

import android.os.Handler;

/** Stand-in for kotlinx.coroutines-android's HandlerContext: a dispatcher on a Handler. */
public final class c_2 {
    public final Handler handler;
    public final boolean invokeImmediately;

    public c_2(Handler handler, boolean invokeImmediately) {
        this.handler = handler;
        this.invokeImmediately = invokeImmediately;
    }
}
