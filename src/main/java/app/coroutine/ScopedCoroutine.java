package app.coroutine;

public class ScopedCoroutine extends W1.a implements L1.d_2 {
   public final J1.d_2 delegate;

   public ScopedCoroutine(J1.d_2 delegate, J1.i_2 context) {
      super(context, true);
      this.delegate = delegate;
   }

   @Override
   public final boolean J() {
      return true;
   }

   public void Z() {
   }

   @Override
   public final L1.d_2 c() {
      J1.d_2 current = this.delegate;
      L1.d_2 frame;
      if (current instanceof L1.d_2) {
         frame = (L1.d_2)current;
      } else {
         frame = null;
      }

      return frame;
   }

   @Override
   public void s(Object state) {
      b2.b_2.h(I1.e.l(this.delegate), W1.v.i(state));
   }

   @Override
   public void t(Object state) {
      this.delegate.g(W1.v.i(state));
   }
}
