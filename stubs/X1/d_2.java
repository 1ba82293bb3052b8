package X1;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for kotlinx.coroutines-android's asHandler(async = true). */
public final class d_2 {
    private d_2() {
    }

    public static Handler a(Looper looper) {
        // Lacks kotlinx's pre-API-28 fallback.
        return Handler.createAsync(looper);
    }
}
