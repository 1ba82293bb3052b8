package app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import app.dialog.BaseDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void dualDrawableDrawsItsLayersInOneBounds() {
        DualDrawable drawable = new DualDrawable(context);
        drawable.setBounds(0, 0, 8, 8);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(bitmap));
        assertEquals(0xFFF5A623, bitmap.getPixel(4, 4));

        drawable.setBounds(new Rect(1, 2, 3, 4));
        assertEquals(new Rect(1, 2, 3, 4), drawable.backgroundDrawable.getBounds());
        assertEquals(new Rect(1, 2, 3, 4), drawable.foregroundDrawable.getBounds());
        assertThrows(UnsupportedOperationException.class, () -> drawable.setAlpha(10));
    }

    @Test
    public void squareTextViewMeasuresSquareAndCentres() {
        SquareTextView view = new SquareTextView(context);
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        assertEquals(100, view.getMeasuredHeight());
        assertEquals(40, view.offsetY);
    }

    static final class SampleDialog extends BaseDialog {
        SampleDialog(Context context) {
            super(context);
        }
    }

    @Test
    public void baseDialogSubclassShows() {
        SampleDialog dialog = new SampleDialog(Robolectric.buildActivity(Activity.class).setup().get());
        dialog.show();
        assertTrue(dialog.isShowing());
    }
}
