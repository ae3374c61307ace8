/*
 * A vertical wheel picker that draws a list of strings around a fixed centre slot. Dragging
 * rotates the list itself one item per 73.6 px (2.3 × minTextSize), so selectedIndex stays put
 * while the items move through it. Size and opacity shrink with the square of the distance from
 * the centre. On release, any leftover offset is handed to the scroll handler through message 16.
 */
package dev.selrelia.mobile.android.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selrelia.me.member.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ScrollHandler;
import unnamed.SelectListener;

public class PickerView extends View {

  /**
   * Sizes are in pixels; the centred item reaches 48, and items a quarter of the view height or
   * more away from the centre drop to 32.
   */
  public final float maxTextSize = 48;
  public final float minTextSize = 32;
  public final float maxAlpha = 255;
  public final float minAlpha = 30;
  public final Paint textPaint;
  public final int normalColor;
  public final int selectedColor;
  public final ScrollHandler handler;
  public final ArrayList<String> items;
  public int viewHeight;
  public int viewWidth;
  /**
   * Pixel drag offset of the list from its resting position, kept within about half an item
   * spacing by rotating the list.
   */
  public float scrollOffset = 0;
  /**
   * Set to the middle index by setData and not changed by dragging, because the list rotates
   * instead.
   */
  public int selectedIndex;
  public float lastTouchY;
  public boolean measured = false;
  public SelectListener selectListener;

  public float textX = 0;
  public float textY = 0;
  public float sideTextSize = 0;

  public PickerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    handler = new ScrollHandler(this, Looper.getMainLooper(), (byte) 2);
    normalColor = context.getColor(R.color.selrelia_gray_360);
    selectedColor = context.getColor(R.color.theme);
    items = new ArrayList<String>();
    textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setStyle(Paint.Style.FILL);
    textPaint.setTextAlign(Paint.Align.CENTER);
    textPaint.setColor(normalColor);
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    int action = event.getActionMasked();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        // A new touch cancels any pending message 16 so a settle already in progress does not
        // fight the finger.
        handler.removeMessages(16);
        lastTouchY = event.getY();
        break;

      case MotionEvent.ACTION_MOVE:
        if (items.isEmpty()) break;
        float eventY = event.getY();
        scrollOffset += eventY - lastTouchY;
        final float spacing = 2.3f * minTextSize;
        // Past half a spacing (36.8 px) the last item rotates to the front and the offset drops by
        // 73.6, so 40 px becomes -33.6 px.
        if (scrollOffset > spacing / 2) {
          shiftItemsDown();
          scrollOffset -= spacing;
        } else if (scrollOffset < minTextSize * -2.3f / 2) {
          String item = items.get(0);
          items.remove(0);
          items.add(item);
          scrollOffset += spacing;
        }
        lastTouchY = event.getY();
        invalidate();
        break;
      case MotionEvent.ACTION_UP:
        // A release with essentially no offset needs no settle, so no message is sent.
        if (Math.abs(scrollOffset) < 1e-4) {
          scrollOffset = 0;
          return true;
        }

        float textSize = minTextSize;
        if (Math.abs(scrollOffset) > textSize * 2.3f / 2) {
          // Rounds the offset to whole items, so -110 px gives round(110 / 73.6) = 1 rotation and
          // leaves -36.4 px.
          final int offsetItems = Math.round(Math.abs(scrollOffset) / (textSize * 2.3f));
          for (int i = 0; i < offsetItems; i++) {
            if (scrollOffset > 0) {
              shiftItemsDown();
            } else {
              String item = items.get(0);
              items.remove(0);
              items.add(item);
            }
          }

          if (scrollOffset > 0) {
            scrollOffset -= textSize * 2.3f * offsetItems;
          } else {
            scrollOffset += textSize * 2.3f * offsetItems;
          }
        }
        // Removing any queued message 16 first keeps only one settle request pending.
        handler.removeMessages(16);
        handler.sendEmptyMessage(16);
        break;

      default:
        return true;
    }
    return true;
  }

  /**
   * Moves the last item to the front, which shifts every item one slot down on screen.
   */
  public final void shiftItemsDown() {
    int lastIndex = items.size() - 1;
    String lastItem = items.get(lastIndex);
    items.remove(lastIndex);
    items.add(0, lastItem);
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    viewHeight = getMeasuredHeight();
    viewWidth = getMeasuredWidth();
    measured = true;
    invalidate();
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (!measured || items.isEmpty()) return;
    // With a 400 px tall view the quarter is 100 px; an offset of 50 gives ratio 0.75, size 44 and
    // alpha 198.
    float midHeight = viewHeight / 4f;
    float alphaRatio = (float) (1.0 - Math.pow(scrollOffset / midHeight, 2));
    if (alphaRatio < 0) alphaRatio = 0;
    float currentTextSize = minTextSize + alphaRatio * (maxTextSize - minTextSize);
    textPaint.setTextSize(currentTextSize);
    textPaint.setAlpha((int) (minAlpha + alphaRatio * (maxAlpha - minAlpha)));
    float x = (float) (viewWidth / 2.0);
    float y = (float) (viewHeight / 2.0 + scrollOffset);
    Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
    // Subtracting the midpoint of the font's top and bottom centres the text vertically on y.
    float baseline = (float) (y - (fontMetricsInt.bottom / 2.0 + fontMetricsInt.top / 2.0));
    textPaint.setColor(selectedColor);
    canvas.drawText(items.get(selectedIndex), x, baseline, textPaint);
    textPaint.setColor(normalColor);
    // Zero counts as unset, so these side values are cached on the first draw and reused
    // afterwards.
    final float sideSize = sideTextSize == 0 ? currentTextSize - 10 : sideTextSize;
    sideTextSize = sideSize;
    final float sideX = textX == 0 ? x + 50 : textX;
    textX = sideX;
    final float sideY = textY == 0 ? baseline : textY;
    textY = sideY;
    textPaint.setTextSize(sideSize);
    textPaint.setTextSize(currentTextSize);
    // Items above the selection are drawn with direction -1 and items below with +1; drawItem sets
    // its own size and alpha for each.
    for (int idx = 1; selectedIndex - idx >= 0; idx++) drawItem(canvas, idx, -1);
    for (int idx2 = 1; idx2 + selectedIndex < items.size(); idx2++) drawItem(canvas, idx2, 1);
  }

  public final void drawItem(Canvas canvas, int relIndex, int direction) {
    // The distance from the centre: with scrollOffset 0, the item right next to the selection is
    // 73.6 px away, giving size 39.3 in a 400 px view.
    float offset = (2.3f * minTextSize) * relIndex + scrollOffset * direction;
    float quarter = viewHeight / 4f;
    float alpha = (float) (1.0 - Math.pow(offset / quarter, 2));
    if (alpha < 0) alpha = 0f;
    float size = minTextSize + alpha * (maxTextSize - minTextSize);
    textPaint.setTextSize(size);
    textPaint.setAlpha((int) (minAlpha + alpha * (maxAlpha - minAlpha)));
    float y = (float) (viewHeight / 2.0 + offset * direction);
    Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
    float base = (float) (y - (metrics.bottom / 2.0 + metrics.top / 2.0));
    // relIndex is bounded by the loops in onDraw, so this index always falls inside the list.
    int dataIndex = direction * relIndex + selectedIndex;
    canvas.drawText(items.get(dataIndex), (float) (viewWidth / 2.0), base, textPaint);
  }

  public void setOnSelectListener(SelectListener listener) {
    this.selectListener = listener;
  }

  public void setData(List<String> data) {
    if (data != null) {
      items.addAll(data);
    }
    // setData appends without clearing; with 5 items the selection becomes index 2, and the
    // listener is told of that item only when the list is not empty.
    int midIndex = items.size() / 2;
    selectedIndex = midIndex;
    if (selectListener != null && !items.isEmpty()) {
      selectListener.onItemSelected(items.get(selectedIndex));
    }
    invalidate();
  }
}
