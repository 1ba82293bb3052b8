package app.dialog;

import V.e;

import android.app.Dialog;
import android.content.Context;

import androidx.lifecycle.q_2;

/**
 * Combines Dialog with q_2, c.b_2 and e; concrete subclasses supply the members that are left
 * unimplemented.
 */
public abstract class BaseDialog extends Dialog implements q_2, c.b_2, e {
   protected BaseDialog(Context context) {
      super(context);
   }
}
