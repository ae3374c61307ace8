package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionBarContainer;

/**
 * Draws from the container's own fields. When the bar is split only the split background is drawn;
 * otherwise the background is drawn first and the stacked background on top of it, but only while
 * the bar is stacked.
 */
public final class ActionBarBackgroundDrawable extends Drawable {
   public final ActionBarContainer container;

   public ActionBarBackgroundDrawable(ActionBarContainer container) {
      this.container = container;
   }

   @Override
   public final void draw(Canvas canvas) {
      ActionBarContainer bar = this.container;
      if(bar.mIsSplit) {
         if(bar.mSplitBackground != null) {
            bar.mSplitBackground.draw(canvas);
         }
      } else {
         if(bar.mBackground != null) {
            bar.mBackground.draw(canvas);
         }

         if(bar.mStackedBackground != null && bar.mIsStacked) {
            bar.mStackedBackground.draw(canvas);
         }
      }

   }

   @Override
   public final void getOutline(Outline outline) {
      ActionBarContainer bar = this.container;
      if(bar.mIsSplit) {
         if(bar.mSplitBackground != null) {
            bar.mSplitBackground.getOutline(outline);
         }
      } else if(bar.mBackground != null) {
         bar.mBackground.getOutline(outline);
      }

   }

   @Override
   public final int getOpacity() {
      return PixelFormat.UNKNOWN;
   }

   @Override
   public final void setAlpha(int alpha) {
   }

   @Override
   public final void setColorFilter(ColorFilter filter) {
   }
}
