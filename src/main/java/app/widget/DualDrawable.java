/*
 * Drawable that stacks two drawable resources with a solid color between them. draw paints the
 * background, fills with tintColor in SRC_IN mode so only already-painted pixels take the color,
 * then paints the foreground on top. Bounds are copied to both layers and padding comes from the
 * background. Alpha and color filters are refused.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class DualDrawable extends Drawable {
   public final Drawable backgroundDrawable;
   public final Drawable foregroundDrawable;
   /**
    * As an ARGB int, -1 is opaque white, so the background shape shows white until this value is
    * changed.
    */
   public int tintColor = -1;

   public DualDrawable(Context context) {
      this.backgroundDrawable = context.getDrawable(2131165263);
      this.foregroundDrawable = context.getDrawable(2131165264);
   }

   @Override
   public final void draw(Canvas canvas) {
      this.backgroundDrawable.draw(canvas);
      canvas.drawColor(this.tintColor, PorterDuff.Mode.SRC_IN);
      this.foregroundDrawable.draw(canvas);
   }

   @Override
   public final int getOpacity() {
      // Translucent, because the layers may leave pixels partly transparent.
      return PixelFormat.TRANSLUCENT;
   }

   @Override
   public final boolean getPadding(Rect rect) {
      return this.backgroundDrawable.getPadding(rect);
   }

   @Override
   public final void setAlpha(int alpha) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final void setBounds(int left, int top, int right, int bottom) {
      this.backgroundDrawable.setBounds(left, top, right, bottom);
      this.foregroundDrawable.setBounds(left, top, right, bottom);
   }

   @Override
   public final void setColorFilter(ColorFilter filter) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final void setBounds(Rect rect) {
      this.backgroundDrawable.setBounds(rect);
      this.foregroundDrawable.setBounds(rect);
   }
}
