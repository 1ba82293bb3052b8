package H1;

import kotlin.Result;

/**
 * Stand-in for Kotlin's Result.exceptionOrNull, whose compiled name (exceptionOrNull-impl) Java
 * cannot call.
 */
public final class d_2 {
    private d_2() {
    }

    /** The exception of a failure result, else null. */
    public static Throwable a(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }
}
