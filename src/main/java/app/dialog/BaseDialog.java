package app.dialog;

import V.e;

import android.app.Dialog;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

/**
 * Combines Dialog with LifecycleOwner, c.b_2 and e; concrete subclasses supply the members that are
 * left unimplemented.
 */
public abstract class BaseDialog extends Dialog implements LifecycleOwner, c.b_2, e {
   protected BaseDialog(Context context) {
      super(context);
   }
}
