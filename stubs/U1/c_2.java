package U1;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Kotlin's Sequence.toList(). */
public final class c_2 {
    private c_2() {
    }

    public static List p(Iterable sequence) {
        List list = new ArrayList();
        for (Object element : sequence) {
            list.add(element);
        }
        return list;
    }
}
