package B;

import android.view.WindowManager;

/** Window helpers for API 28 and later. */
public final class e {
    private e() {
    }

    /** Lets the window draw into the display cutout's short edges. */
    public static void p(WindowManager.LayoutParams attributes) {
        attributes.layoutInDisplayCutoutMode = 1;
    }
}
