package I1;

/** Stand-in for Kotlin's intercepted(): the continuation as its interceptor would resume it. */
public final class e {
    private e() {
    }

    /** No interceptor is installed here, so the continuation resumes itself. */
    public static J1.d_2 l(J1.d_2 continuation) {
        return continuation;
    }
}
