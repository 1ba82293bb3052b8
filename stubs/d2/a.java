package d2;

/** Stand-in for the kotlinx.coroutines type whose values a GrowableArray holds. */
public class a {
}
