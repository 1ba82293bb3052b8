package app.coroutine;

public final class SlotBuffers {
   public final Object[] values;
   public final W1.g0_2[] handlers;

   /**
    * Both arrays get the same length and every slot starts as null.
    */
   public SlotBuffers(int size, J1.i_2 context) {
      this.values = new Object[size];
      this.handlers = new W1.g0_2[size];
   }
}
