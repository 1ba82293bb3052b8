package I1;

import H1.b_2;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Kotlin's mapOf: a map of one pair, or of pairs in order. */
public final class o_2 {
    private o_2() {
    }

    public static Map G(b_2 pair) {
        return Collections.singletonMap(pair.f, pair.g);
    }

    public static Map H(b_2... pairs) {
        Map map = new LinkedHashMap();
        for (b_2 pair : pairs) {
            map.put(pair.f, pair.g);
        }
        return map;
    }
}
