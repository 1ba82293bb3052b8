/*
 * Coroutine that wraps a caller's continuation and hands completion back to it. t resumes the
 * delegate directly with the converted state. s first wraps the delegate with
 * IntrinsicsKt.intercepted before passing it to b2.b_2.h. getCallerFrame exposes the delegate as
 * the previous stack frame when it is one.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

public class ScopedCoroutine extends W1.a implements CoroutineStackFrame {
   public final Continuation delegate;

   public ScopedCoroutine(Continuation delegate, CoroutineContext context) {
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
   public final CoroutineStackFrame getCallerFrame() {
      Continuation current = this.delegate;
      CoroutineStackFrame frame;
      if (current instanceof CoroutineStackFrame) {
         frame = (CoroutineStackFrame)current;
      } else {
         frame = null;
      }

      return frame;
   }

   @Override
   public final StackTraceElement getStackTraceElement() {
      return null;
   }

   @Override
   public void s(Object state) {
      b2.b_2.h(IntrinsicsKt.intercepted(this.delegate), W1.v.i(state));
   }

   @Override
   public void t(Object state) {
      this.delegate.resumeWith(W1.v.i(state));
   }
}
