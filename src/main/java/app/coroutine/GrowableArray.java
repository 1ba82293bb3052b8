/*
 * Object slots backed by an AtomicReferenceArray: reads past the end return null, and a write past
 * the end copies the slots into a larger array, which is then published through the volatile
 * field.
 */
package app.coroutine;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class GrowableArray {
   private volatile AtomicReferenceArray<Object> array;

   public GrowableArray(int capacity) {
      this.array = new AtomicReferenceArray(capacity);
   }

   public final int size() {
      return this.array.length();
   }

   public final Object get(int index) {
      AtomicReferenceArray current = this.array;
      return index < current.length() ? current.get(index) : null;
   }

   public final void set(int index, d2.a value) {
      AtomicReferenceArray current = this.array;
      int length = current.length();
      if (index < length) {
         current.set(index, value);
      } else {
         int i;
         // The new length is twice the old one, or index + 1 if that is bigger: length 4 with
         // index 5 gives 8, and with index 9 gives 10.
         if (index + 1 < length * 2) {
            i = length * 2;
         } else {
            i = index + 1;
         }

         AtomicReferenceArray grown = new AtomicReferenceArray(i);

         for(i = 0; i < length; ++i) {
            grown.set(i, current.get(i));
         }

         grown.set(index, value);
         this.array = grown;
      }
   }
}
