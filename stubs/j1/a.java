package j1;

import android.app.Activity;
import android.content.Context;

/** Stand-in for the Flutter share plug-in's Share: its context and, when attached, its activity. */
public final class a {
    public final Context a;
    public final Activity b;

    public a(Context context, Activity activity) {
        this.a = context;
        this.b = activity;
    }
}
