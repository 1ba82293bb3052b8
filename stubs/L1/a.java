package L1;

/** Stand-in for Kotlin's BaseContinuationImpl; only its name is read. */
public abstract class a implements J1.d_2 {
}
