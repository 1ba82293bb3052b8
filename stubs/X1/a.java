package X1;

/** Stand-in for kotlinx.coroutines-android's factory of the main dispatcher. */
public final class a {
}
