package H0;

/** Stand-in for Kotlin's Result.Failure and createFailure. */
public final class g_2 {
    public final Throwable exception;

    private g_2(Throwable exception) {
        this.exception = exception;
    }

    public static Object d(Throwable exception) {
        return new g_2(exception);
    }
}
