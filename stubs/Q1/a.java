package Q1;

/** Stand-in for Kotlin's Function0: a value made on demand. */
public interface a {
    Object a();
}
