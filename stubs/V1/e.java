package V1;

/** Stand-in for Kotlin's isBlank: empty or only white space. */
public final class e {
    private e() {
    }

    public static boolean B(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
