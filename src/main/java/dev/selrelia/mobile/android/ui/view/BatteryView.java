/*
 * Draws a horizontal battery icon: a rounded outline body, a small tip on its right, and a fill
 * bar whose width follows a 0 to 100 charge level, optionally followed by a percentage label.
 * Colours, sizes and label visibility come from XML attributes read once in the constructor.
 * onMeasure stores the spec sizes that onDraw uses for every rectangle, and setPro clamps a new
 * level and triggers a redraw.
 */
package dev.selrelia.mobile.android.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.selrelia.me.member.R;

import unnamed.Styleables;

public class BatteryView extends View {
    public final int okColor;
    public final int lowColor;
    public RectF levelRect;
    public RectF tipRect;
    public RectF bodyRect;
    public int measuredWidth;
    public int measuredHeight;
    /**
     * Charge level in percent, kept within 0..100 by setPro; at 20 or below the fill and label
     * switch to lowColor.
     */
    public int progress = 100;//电池当前电量
    public final boolean showText;//是否显示文字
    /**
     * Pixel width of the last drawn label, recomputed on every onDraw and reset to 0 when the
     * label is hidden.
     */
    public float textWidth = 0;//文字宽度
    /**
     * Inset in pixels of the fill bar from the body's left, top and bottom edges.
     */
    public final float padding = 5;//填充 左，上，下
    public final Paint outlinePaint;//画笔
    public final Paint fillPaint;//画笔
    public final Paint textPaint;
    public final float bodyWidth;
    public final float tipWidth;

    public BatteryView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0, 0);

        TypedArray attributes = context.obtainStyledAttributes(attrs, Styleables.BATTERY_VIEW);

        float textSize = attributes.getDimension(R.styleable.BatteryView_bv_textSize, 21f);
        int outLineColor = attributes.getColor(R.styleable.BatteryView_bv_outlineColor, context.getColor(R.color.selrelia_gray_330));
        okColor = attributes.getColor(R.styleable.BatteryView_bv_okColor, context.getColor(R.color.selrelia_green_240));
        lowColor = attributes.getColor(R.styleable.BatteryView_bv_lowColor, context.getColor(R.color.selrelia_red_440));
        showText = attributes.getBoolean(R.styleable.BatteryView_bv_showText, false);
        // Defaults are used as raw pixels when the attribute is absent; the body then spans from
        // x=2 to bodyWidth+2.
        bodyWidth = attributes.getDimension(R.styleable.BatteryView_bv_bodyWidth, 70f);
        tipWidth = attributes.getDimension(R.styleable.BatteryView_bv_tipWidth, 6f);

        attributes.recycle();


        outlinePaint = new Paint();
        outlinePaint.setColor(outLineColor);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(5);

        fillPaint = new Paint();

        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();

        textPaint.setAntiAlias(true);//抗锯齿
        textPaint.setTextSize(textSize);//字体大小
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        if (progress <= 20) {

            fillPaint.setColor(lowColor);
            textPaint.setColor(lowColor);

        } else {

            fillPaint.setColor(okColor);
            textPaint.setColor(okColor);
        }

        // Body and tip are rebuilt on every draw from measuredHeight, so a new size from onMeasure
        // shows up at the next frame.
        bodyRect = new RectF(2, 2, bodyWidth + 2, measuredHeight - 4);

        // The tip covers roughly the middle half of the height: for a height of 40 it runs from
        // y=9.5 to y=27.
        tipRect = new RectF(bodyRect.right, (measuredHeight - 2) * 0.25F, bodyRect.right + tipWidth, (measuredHeight - 4) * 0.75F);

        // With the default body width of 70 this base is 70, so progress 50 gives a right edge of
        // 70/100*50-2 = 33, and any progress under 20 is drawn as 20%, giving 12, so a nearly
        // empty battery still shows a sliver.
        float level = bodyRect.right - 2;
        //如果低于20%，宽度用20%时候的长度来显示
        if (progress < 20) {
            level = level / 100 * 20 - 2;
        } else {
            level = level / 100 * progress - 2;
        }

        // Left and top start at padding+2 = 7; the bottom is inset by the same amount plus 2 more
        // pixels.
        levelRect = new RectF(padding + 2, padding + 2, level, measuredHeight - (padding + 2) - 2);

        canvas.drawRoundRect(bodyRect, 5, 5, outlinePaint);
        canvas.drawRoundRect(tipRect, 5, 5, outlinePaint);
        canvas.drawRoundRect(levelRect, 5, 5, fillPaint);

        if (showText) {
            String text = progress + "%";
            // 获取文本边界，以确定其高度和宽度
            Rect bounds = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), bounds);
            textWidth = bounds.width();
            Log.e("textWidth：", textWidth + "");
            int textHeight = bounds.height();
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            float ascent = fontMetrics.top;
            float descent = fontMetrics.bottom;
            // Subtracting the average of the font's top and bottom metrics from half the height
            // centres the text line: height 40, top -22 and bottom 6 give 20+11-3 = 28.
            int baseLine = (int) (measuredHeight / 2 - ascent / 2 - descent / 2);

            // 在上边整个View中垂直居中，中左
            canvas.drawText(text, tipRect.right + 3, baseLine, textPaint);
        } else {
            textWidth = 0;
        }

    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Takes the spec sizes whatever their mode, so the view fills the size the parent offers;
        // onDraw relies on these being set first.
        measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void setPro(final int level) {

        // Values above 100 become 100 and negatives become 0; invalidate schedules onDraw to
        // repaint with the new level.
        this.progress = Math.min(level, 100);
        if (this.progress < 0) {
            this.progress = 0;
        }
        this.invalidate();
    }

}
