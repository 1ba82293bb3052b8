package b2;

/** Stand-in for kotlinx.coroutines' resumeCancellableWith. */
public final class b_2 {
    private b_2() {
    }

    public static void h(J1.d_2 continuation, Object result) {
        continuation.g(result);
    }
}
