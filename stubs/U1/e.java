package U1;

import java.util.Iterator;

import kotlin.sequences.Sequence;

/**
 * Stand-in for the sequence that Kotlin's asSequence() makes of an iterator: an unnamed class, which
 * Java cannot name.
 */
public final class e implements Sequence {
    private final Iterator iterator;

    public e(Iterator iterator) {
        this.iterator = iterator;
    }

    @Override
    public Iterator iterator() {
        return iterator;
    }
}
