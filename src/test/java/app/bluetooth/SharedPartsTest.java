/*
 * Checks three shared parts. ServiceValueProvider kind 2 returns the package name plus
 * ".flutter.share_provider", taken from the activity when one is given and from the context
 * otherwise. BluetoothTask kind 2 passes its code, message and details on to the wrapped object.
 * The main window lays out into the short-edge display cutout.
 */
package app.bluetooth;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.lanvalix.mico_pilot.MainActivity;

import f1.i_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPartsTest {

    @Test
    public void shareProviderAuthorityComesFromTheActivityElseTheContext() {
        // The wrapper reports a package name other than the activity's, so the second assertion
        // passes only if the value comes from the context.
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "other.app";
            }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        assertEquals(activity.getPackageName() + ".flutter.share_provider", new ServiceValueProvider(new j1.a(context, activity), 2).invoke());
        assertEquals("other.app.flutter.share_provider", new ServiceValueProvider(new j1.a(context, null), 2).invoke());
    }

    @Test
    public void errorIsHandedToTheWrappedReply() {
        i_2 wrapped = new i_2(null);
        new BluetoothTask(new i_2(wrapped), "CODE", "message", "details", 2).run();
        // The task is given an object built around wrapped, so the error is read from wrapped, one
        // level in.
        assertEquals("error CODE: message", wrapped.toString());
        assertEquals("details", wrapped.value);
    }

    @Test
    public void mainWindowUsesTheCutoutShortEdges() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 1 is the value of WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES.
        assertEquals(1, activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
    }
}
