package H1;

/** Stand-in for Kotlin's Pair. */
public final class b_2 {
    public final Object f;
    public final Object g;

    public b_2(Object first, Object second) {
        this.f = first;
        this.g = second;
    }
}
