/*
 * Checks custom widgets under Robolectric. DualDrawable draws the background bitmap, then a tint,
 * then the foreground, all within shared bounds, and rejects alpha changes. SquareTextView makes
 * its height match its width and records a vertical offset. A minimal BaseDialog subclass can be
 * shown on an activity.
 */
package app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import app.dialog.BaseDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void dualDrawableDrawsItsLayersInOneBounds() {
        DualDrawable drawable = new DualDrawable(context);
        drawable.setBounds(0, 0, 8, 8);
        StringBuilder order = new StringBuilder();
        // The canvas subclass records calls instead of drawing, so only the kind and order of the
        // calls are checked.
        drawable.draw(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                // A bitmap decoded from the resource id compared here counts as background, and
                // any other as foreground.
                order.append(Shadows.shadowOf(bitmap).getCreatedFromResId() == 0x7f07004f ? "background " : "foreground ");
            }

            @Override
            public void drawColor(int color, PorterDuff.Mode mode) {
                // SRC_IN keeps colour only where the canvas already has pixels, so a tint drawn
                // after the background colours that layer alone.
                order.append(mode == PorterDuff.Mode.SRC_IN ? "tint " : "color ");
            }
        });
        assertEquals("background tint foreground ", order.toString());

        // Setting bounds through a Rect must reach both layer drawables, not only the outer
        // drawable.
        drawable.setBounds(new Rect(1, 2, 3, 4));
        assertEquals(new Rect(1, 2, 3, 4), drawable.backgroundDrawable.getBounds());
        assertEquals(new Rect(1, 2, 3, 4), drawable.foregroundDrawable.getBounds());
        assertThrows(UnsupportedOperationException.class, () -> drawable.setAlpha(10));
    }

    @Test
    public void squareTextViewMeasuresSquareAndCentres() {
        SquareTextView view = new SquareTextView(context);
        // Width 100 and height 60 are both exact, yet the measured height is 100, matching the
        // width; offsetY comes out 40, the 100 − 60 gap.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        assertEquals(100, view.getMeasuredHeight());
        assertEquals(40, view.offsetY);
    }

    static final class SampleDialog extends BaseDialog {
        SampleDialog(Context context) {
            super(context);
        }

        /**
         * Returning null here does not stop show() from working, as the last test confirms.
         */
        @Override
        public Lifecycle getLifecycle() {
            return null;
        }
    }

    @Test
    public void baseDialogSubclassShows() {
        // A dialog window needs an activity context with a window token, so a set-up activity is
        // passed rather than the application.
        SampleDialog dialog = new SampleDialog(Robolectric.buildActivity(Activity.class).setup().get());
        dialog.show();
        assertTrue(dialog.isShowing());
    }
}
