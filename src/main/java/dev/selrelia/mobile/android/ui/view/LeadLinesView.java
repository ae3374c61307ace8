/*
 * Draws leader lines from fractional points on an anchor view to the left or right edge of each
 * visible target view, with a small dot at each anchor point. Screen positions of this view, the
 * anchor and each target are read on every draw and converted into local canvas coordinates.
 */
package dev.selrelia.mobile.android.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.selrelia.me.member.R;

import java.util.ArrayList;

import unnamed.ColorUtil;
import unnamed.LeadLine;

// 引导线视图
public class LeadLinesView extends View {
  public final Paint strokePaint;
  public final Paint fillPaint;
  public final float circleRadius;
  public final ArrayList<LeadLine> leadLines = new ArrayList<>();
  public View anchorView;
  public final int[] viewLocation = new int[2];
  public final int[] anchorLocation = new int[2];
  public final int[] targetLocation = new int[2];

  public LeadLinesView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The pixel size of one dp, used to scale the stroke width and the dot radius.
    float density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, context.getResources().getDisplayMetrics());
    strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setStrokeWidth(1.5f * density);
    strokePaint.setColor(ColorUtil.getColor(context, R.color.selrelia_green_230));
    fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setColor(ColorUtil.getColor(context, R.color.selrelia_green_240));
    circleRadius = 3f * density;
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Nothing is drawn until the anchor has been laid out with a non-zero size and at least one
    // line exists.
    if (anchorView == null || leadLines.isEmpty() || anchorView.getWidth() == 0 || anchorView.getHeight() == 0) return;
    getLocationOnScreen(viewLocation);
    anchorView.getLocationOnScreen(anchorLocation);
    for (LeadLine lineItem : leadLines) {
      View targetView = lineItem.view;
      if (targetView == null || targetView.getVisibility() != VISIBLE) continue;
      targetView.getLocationOnScreen(targetLocation);
      float startX = anchorLocation[0] + anchorView.getWidth() * lineItem.fractionX - viewLocation[0];
      float startY = anchorLocation[1] + anchorView.getHeight() * lineItem.fractionY - viewLocation[1];
      // alignEnd ends the line at the target's right edge, otherwise at its left edge; either way
      // at its vertical centre.
      float endX = lineItem.alignEnd
          ? targetLocation[0] + targetView.getWidth() - viewLocation[0]
          : targetLocation[0] - viewLocation[0];
      float endY = targetLocation[1] + targetView.getHeight() / 2f - viewLocation[1];
      // The dot is drawn after the line so it sits on top of the line's start.
      canvas.drawLine(endX, endY, startX, startY, strokePaint);
      canvas.drawCircle(startX, startY, circleRadius, fillPaint);
    }
  }
}
