package H1;

/** Stand-in for Kotlin's Result.exceptionOrNull. */
public final class d_2 {
    private d_2() {
    }

    /** The exception of a failure result, else null. */
    public static Throwable a(Object result) {
        return result instanceof H0.g_2 ? ((H0.g_2) result).exception : null;
    }
}
