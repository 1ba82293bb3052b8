package d2;

/** Stand-in for kotlinx.coroutines' internal segment, the values a GrowableArray holds. */
public class a {
}
