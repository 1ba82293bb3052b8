package J1;

/** Stand-in for Kotlin's Continuation: g resumes it with a result. */
public interface d_2 {
    void g(Object result);
}
