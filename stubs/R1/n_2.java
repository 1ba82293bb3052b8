package R1;

/** Stand-in for Kotlin's Ref.IntRef: an int that a lambda can change. */
public final class n_2 {
    public int f;
}
