package U1;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

/** Stand-in for Kotlin's ConstrainedOnceSequence: a sequence that may be walked once. */
public final class a implements Iterable {
    private final AtomicReference<Iterable> sequence;

    public a(Iterable sequence) {
        this.sequence = new AtomicReference<>(sequence);
    }

    @Override
    public Iterator iterator() {
        Iterable once = sequence.getAndSet(null);
        if (once == null) {
            throw new IllegalStateException("This sequence can be consumed only once.");
        }
        return once.iterator();
    }
}
