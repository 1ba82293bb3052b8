package O0;

/** Stand-in for the Kotlin compiler's string concatenation helpers. */
public final class g_2 {
    private g_2() {
    }

    public static String h(String first, int number, String last) {
        return first + number + last;
    }

    public static String j(String first, String second) {
        return first + second;
    }
}
