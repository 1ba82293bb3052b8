package U1;

import java.util.Iterator;

/** Stand-in for Kotlin's asSequence() of an iterator. */
public final class e implements Iterable {
    private final Iterator iterator;

    public e(Iterator iterator) {
        this.iterator = iterator;
    }

    @Override
    public Iterator iterator() {
        return iterator;
    }
}
