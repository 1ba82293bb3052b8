package L1;

/** Stand-in for kotlinx.coroutines' CoroutineStackFrame: c() is the caller's frame. */
public interface d_2 {
    d_2 c();
}
