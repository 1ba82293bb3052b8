/*
 * Exercises coroutine support classes in isolation. GrowableArray keeps existing slots as it grows
 * and returns null past its end. The main dispatcher's handler is bound to the main looper.
 * ScopedCoroutine hands results to its delegate and exposes a stack-frame delegate as its caller
 * frame. The support classes load with their expected defaults.
 */
package app.coroutine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoroutinePartsTest {

    @Test
    public void growableArrayGrowsKeepingItsSlots() {
        GrowableArray array = new GrowableArray(4);
        d2.a kept = new d2.a();
        array.set(1, kept);
        // Index 5 is past capacity 4, so the array grows; the asserted size of 8 means it doubled.
        array.set(5, new d2.a());
        assertEquals(8, array.size());
        // Doubling 8 gives 16, still short of index 20, so the size becomes 21, exactly index plus
        // one; storing null still makes it grow.
        array.set(20, null);
        assertEquals(21, array.size());
        assertSame(kept, array.get(1));
        // Index 30 is past size 21, and reading it gives null instead of throwing.
        assertNull(array.get(30));
    }

    @Test
    public void mainDispatcherRunsOnTheMainLooper() {
        assertSame(Looper.getMainLooper(), MainDispatcherHolder.mainDispatcher.handler.getLooper());
    }

    /**
     * Records every resumeWith result in order, so the test can inspect both the value and the
     * failure.
     */
    static class Plain implements Continuation<Object> {
        final List<Object> results = new ArrayList<>();

        @Override
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(Object result) {
            results.add(result);
        }
    }

    /**
     * Adds CoroutineStackFrame so the caller-frame check has a delegate that qualifies, unlike
     * Plain.
     */
    static class Frame extends Plain implements CoroutineStackFrame {
        @Override
        public CoroutineStackFrame getCallerFrame() {
            return null;
        }

        @Override
        public StackTraceElement getStackTraceElement() {
            return null;
        }
    }

    @Test
    public void scopedCoroutineResumesItsDelegate() {
        Frame delegate = new Frame();
        ScopedCoroutine coroutine = new ScopedCoroutine(delegate, null);
        IOException failure = new IOException("failed");
        coroutine.t("value");
        coroutine.s(failure);
        assertEquals("value", delegate.results.get(0));
        assertSame(failure, H1.d_2.a(delegate.results.get(1)));
        // getCallerFrame yields the delegate only when the delegate is a CoroutineStackFrame; for
        // Plain it is null.
        assertSame(delegate, coroutine.getCallerFrame());
        assertNull(new ScopedCoroutine(new Plain(), null).getCallerFrame());
    }

    @Test
    public void supportClassesLoadAndWork() {
        assertEquals(0, StackTraceSupport.DEFAULT_MODE);
        SizeCounter counter = new SizeCounter();
        // The updater works on a field of this instance, so the add and the get show it was built
        // against a real volatile int field.
        SizeCounter.SIZE_UPDATER.addAndGet(counter, 3);
        assertEquals(3, SizeCounter.SIZE_UPDATER.get(counter));
        assertEquals(2, new SlotBuffers(2, null).handlers.length);
    }
}
