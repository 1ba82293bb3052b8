/*
 * TextView that measures itself as a square of its larger side and centers the text by shifting
 * the drawing by half of the added space.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

public final class SquareTextView extends TextView {
   public int offsetY = 0;
   public int offsetX = 0;

   public SquareTextView(Context context) {
      super(context);
   }

   @Override
   public final void draw(Canvas canvas) {
      // Integer halving drops an odd pixel.
      canvas.translate(this.offsetX / 2, this.offsetY / 2);
      super.draw(canvas);
   }

   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      int measuredWidth = this.getMeasuredWidth();
      int measuredHeight = this.getMeasuredHeight();
      int size = Math.max(measuredWidth, measuredHeight);
      if (measuredWidth > measuredHeight) {
         // Example: 200 wide by 120 high becomes 200 by 200 with offsetY 80, so drawing moves down
         // 40.
         this.offsetY = measuredWidth - measuredHeight;
         this.offsetX = 0;
      } else {
         this.offsetY = 0;
         this.offsetX = measuredHeight - measuredWidth;
      }

      this.setMeasuredDimension(size, size);
   }
}
