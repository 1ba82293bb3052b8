package W1;

/** Stand-in for kotlinx.coroutines' recoverResult: a failed state becomes a failure result. */
public final class v {
    private v() {
    }

    public static Object i(Object state) {
        return state instanceof Throwable ? kotlin.ResultKt.createFailure((Throwable) state) : state;
    }
}
