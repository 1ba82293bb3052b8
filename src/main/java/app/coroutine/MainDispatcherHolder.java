/*
 * Builds the dispatcher bound to Android's main looper once, when the class is initialized. The
 * static block first forces StackTraceSupport to initialize and reads the fast-service-loader
 * system property. It then takes the single AndroidDispatcherFactory created here, rather than
 * looked up as a service, and collects it into a list. Initialization fails with
 * IllegalStateException if no factory is found or the main looper is absent. Otherwise
 * mainDispatcher is built from that looper.
 */
package app.coroutine;

import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.ConstrainedOnceSequence;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import kotlinx.coroutines.android.AndroidDispatcherFactory;

public abstract class MainDispatcherHolder {
   public static final X1.c_2 mainDispatcher;

   static {
      // Reading the constant makes sure its class is initialized first.
      int mode = StackTraceSupport.DEFAULT_MODE;
      Object factory = null;

      String fastServiceLoader = null;
      try {
         // A SecurityException from the property lookup is swallowed, which leaves the value null.
         fastServiceLoader = System.getProperty("kotlinx.coroutines.fast.service.loader");
      } catch (SecurityException e) {
      }

      if (fastServiceLoader != null) {
         Boolean.parseBoolean(fastServiceLoader);
      }

      Iterator factories;
      try {
         factories = Arrays.asList(new AndroidDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
      } catch (Throwable e) {
         throw new ServiceConfigurationError(e.getMessage(), e);
      }

      Intrinsics.checkNotNullParameter(factories, "<this>");
      Sequence sequence = SequencesKt.asSequence(factories);
      // ConstrainedOnceSequence allows a single iteration, and toList consumes it right away.
      Iterator iterator = SequencesKt.toList(new ConstrainedOnceSequence(sequence)).iterator();

      if (iterator.hasNext()) {
         factory = iterator.next();

         if (iterator.hasNext()) {
            factory.getClass();

            do {
               iterator.next().getClass();
            } while (iterator.hasNext());
         }
      }

      if (factory == null) {
         throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
      }

      Looper mainLooper = Looper.getMainLooper();
      if (mainLooper == null) {
         throw new IllegalStateException("The main looper is not available");
      }

      mainDispatcher = new X1.c_2(X1.d_2.a(mainLooper), false);
   }
}
