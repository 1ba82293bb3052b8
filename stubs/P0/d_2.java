package P0;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

/** Stand-in for AndroidX's ContextCompat / ActivityCompat permission calls. */
public final class d_2 {
    private d_2() {
    }

    public static int c(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /**
     * Unlike ActivityCompat, empty permission names are not rejected.
     */
    public static void k(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
