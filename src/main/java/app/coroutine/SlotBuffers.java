/*
 * Holds two parallel arrays of one caller-given length: plain values and ThreadContextElement
 * handlers.
 */
package app.coroutine;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.ThreadContextElement;

public final class SlotBuffers {
   public final Object[] values;
   public final ThreadContextElement[] handlers;

   public SlotBuffers(int size, CoroutineContext context) {
      this.values = new Object[size];
      this.handlers = new ThreadContextElement[size];
   }
}
