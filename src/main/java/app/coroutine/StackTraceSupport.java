/*
 * Class initialization sets DEFAULT_MODE to 0 and resolves two class names, BaseContinuationImpl's
 * and this class's. Each lookup runs inside a try that records a failure object instead of
 * throwing. A stack trace element named after IntrinsicsKt is also built from the location of a
 * fresh exception.
 */
package app.coroutine;

import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

public abstract class StackTraceSupport {
   public static final int DEFAULT_MODE;

   static {
      DEFAULT_MODE = 0;

      Throwable probe = new Exception();
      String simpleName = IntrinsicsKt.class.getSimpleName();
      StackTraceElement element = probe.getStackTrace()[0];
      new StackTraceElement("_COROUTINE.".concat(simpleName), "_", element.getFileName(), element.getLineNumber());

      Object baseName;
      try {
         baseName = BaseContinuationImpl.class.getCanonicalName();
      } catch (Throwable e) {
         baseName = ResultKt.createFailure(e);
      }

      // Fall back to the known name when the lookup failed.
      String baseContinuationName = (String)(H1.d_2.a(baseName) != null
         ? "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
         : baseName);

      Object recoveryName;
      try {
         recoveryName = StackTraceSupport.class.getCanonicalName();
      } catch (Throwable e) {
         recoveryName = ResultKt.createFailure(e);
      }

      // Same pattern as above, with the kotlinx StackTraceRecoveryKt name as the fallback.
      String stackTraceRecoveryName = (String)(H1.d_2.a(recoveryName) != null
         ? "kotlinx.coroutines.internal.StackTraceRecoveryKt"
         : recoveryName);
   }
}
