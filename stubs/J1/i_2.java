package J1;

/** Stand-in for Kotlin's CoroutineContext. */
public interface i_2 {
}
