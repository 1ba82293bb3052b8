package app.coroutine;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * Updated only through SIZE_UPDATER, which requires the field to stay a volatile int.
 */
public class SizeCounter {
   // The field is looked up by name, so it must keep this exact name.
   public static final AtomicIntegerFieldUpdater SIZE_UPDATER = AtomicIntegerFieldUpdater.newUpdater(SizeCounter.class, "_size$volatile");
   private volatile int _size$volatile;
}
