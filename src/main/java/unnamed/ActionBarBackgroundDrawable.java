package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionBarContainer;

/**
 * Draws from the container's own fields. When o is set only n is drawn; otherwise l is drawn first
 * and m on top of it, but only while p is set.
 */
public final class ActionBarBackgroundDrawable extends Drawable {
   public final ActionBarContainer container;

   public ActionBarBackgroundDrawable(ActionBarContainer container) {
      this.container = container;
   }

   @Override
   public final void draw(Canvas canvas) {
      ActionBarContainer bar = this.container;
      if(bar.o) {
         if(bar.n != null) {
            bar.n.draw(canvas);
         }
      } else {
         if(bar.l != null) {
            bar.l.draw(canvas);
         }

         if(bar.m != null && bar.p) {
            bar.m.draw(canvas);
         }
      }

   }

   @Override
   public final void getOutline(Outline outline) {
      ActionBarContainer bar = this.container;
      if(bar.o) {
         if(bar.n != null) {
            bar.n.getOutline(outline);
         }
      } else if(bar.l != null) {
         bar.l.getOutline(outline);
      }

   }

   @Override
   public final int getOpacity() {
      // 0 is PixelFormat.UNKNOWN.
      return 0;
   }

   @Override
   public final void setAlpha(int alpha) {
   }

   @Override
   public final void setColorFilter(ColorFilter filter) {
   }
}
