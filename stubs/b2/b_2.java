package b2;

/** Stand-in for kotlinx.coroutines' resumeCancellableWith. */
public final class b_2 {
    private b_2() {
    }

    public static void h(kotlin.coroutines.Continuation continuation, Object result) {
        // Skips kotlinx's dispatcher hop.
        continuation.resumeWith(result);
    }
}
