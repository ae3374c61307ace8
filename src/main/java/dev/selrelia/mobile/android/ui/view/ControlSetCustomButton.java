/*
 * Provides a labelled numeric setting row: a title, a value text and decrease and increase buttons
 * inside a control group. The constructor inflates the layout, reads title, value, bounds, step
 * and state flags from XML attributes, and wires both buttons and the value text to
 * ControlClickListener instances that each carry a distinct code and a reference back to this
 * view. The stored value string is the single source for getValue, and setValue clamps any integer
 * into minValue..maxValue before writing it to both the field and the value text. The enabled,
 * forbidden and clickable settings decide which parts accept input.
 */
package dev.selrelia.mobile.android.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrelia.me.member.R;

import unnamed.ControlClickListener;
import unnamed.NumberChangeListener;
import unnamed.Styleables;

public class ControlSetCustomButton extends LinearLayout {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Foreground colour read from cb_color, red when the attribute is absent.
     */
    public int color = Color.RED;
    public float dimension = 0.0F;
    public final TextView titleView;
    public final TextView valueView;
    public final LinearLayout controlLayout;
    public final ImageView decreaseButton;
    /**
     * Whether the decrease and increase controls may be enabled; setClickable combines it with its
     * own argument.
     */
    public boolean enabled = false;
    public final ImageView increaseButton;

    /**
     * 视图点击监听回调
     */
    public View.OnClickListener increaseClickListener;
    /**
     * These callbacks are only stored by their setters; nothing in this class invokes them
     * directly.
     */
    public View.OnClickListener decreaseClickListener;
    public View.OnClickListener middleClickListener;

    public String title;

    public String value;
    /**
     * 设置该项单前是否无效
     */
    public Boolean forbidden = false;

    public Boolean colorful = true;

    /**
     * Inclusive bounds and increment for the value; setValue clamps into minValue..maxValue, while
     * step is stored but not applied within this class.
     */
    public int maxValue = 99;
    public int minValue = 0;
    public int step = 1;
    /**
     * Time in milliseconds of the last accepted click, read and updated by isClickAllowed.
     */
    public long lastClickTime;

    public ControlSetCustomButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.custom_set_button_layout, this);

        //获取控件
        this.titleView = findViewById(R.id.custom_title);
        this.valueView = findViewById(R.id.custom_value);
        this.controlLayout = findViewById(R.id.control);
        this.decreaseButton = findViewById(R.id.control_decrease);
        this.increaseButton = findViewById(R.id.control_increase);

        this.valueView.setGravity(Gravity.CENTER);

        // Initial value comes from the layout text; it is replaced below by cb_value, which is
        // null when that attribute is absent.
        this.value = valueView.getText().toString();


        TypedArray attributes = getContext().obtainStyledAttributes(attrs, Styleables.CONTROL_SET_CUSTOM_BUTTON, 0, 0);
        String src = attributes.getString(R.styleable.CustomButton_cb_src);

        //获取前景色，默认红色
        this.color = attributes.getColor(R.styleable.CustomButton_cb_color, this.color);
        this.dimension = attributes.getDimension(R.styleable.CustomButton_cb_dimension, this.dimension);
        if (attributes.hasValue(R.styleable.CustomButton_cb_drawable)) {
            attributes.getDrawable(R.styleable.CustomButton_cb_drawable).setCallback(this);
        }

        this.title = attributes.getString(R.styleable.CustomButton_cb_title);

        this.value = attributes.getString(R.styleable.CustomButton_cb_value);

        this.enabled = attributes.getBoolean(R.styleable.CustomButton_cb_enabled, false);

        this.forbidden = attributes.getBoolean(R.styleable.CustomButton_cb_forbidden, false);

        this.colorful = attributes.getBoolean(R.styleable.CustomButton_cb_colorful, true);

        this.maxValue = attributes.getInt(R.styleable.CustomButton_cb_max, 99);
        this.minValue = attributes.getInt(R.styleable.CustomButton_cb_min, 0);
        this.step = attributes.getInt(R.styleable.CustomButton_cb_step, 1);

        attributes.recycle();

        this.titleView.setText(this.title);

        this.valueView.setText(this.value);

        // Both flags start from cb_enabled, so a control declared disabled has its title, value
        // and buttons all disabled.
        updateEnabled(enabled, enabled);

        //注册事件
        this.increaseButton.setOnClickListener(new ControlClickListener(this, (byte) 0));
        this.decreaseButton.setOnClickListener(new ControlClickListener(this, (byte) 1));
        this.valueView.setOnClickListener(new ControlClickListener(this, (byte) 2));
    }


    /**
     * The first flag governs the title and value text, the second the control group and both
     * buttons, so the buttons can be off while the labels stay active.
     */
    public final void updateEnabled(final boolean controlEnabled, final boolean innerControlEnabled) {
        this.titleView.setEnabled(controlEnabled);
        this.valueView.setEnabled(controlEnabled);
        this.controlLayout.setEnabled(innerControlEnabled);
        this.decreaseButton.setEnabled(innerControlEnabled);
        this.increaseButton.setEnabled(innerControlEnabled);
    }

    /**
     * A click within 200 ms of the last accepted one is rejected without moving lastClickTime:
     * accepted at 1000, a click at 1150 returns false and one at 1201 returns true.
     */
    public final boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 200) {
            return false;
        }
        lastClickTime = currentTime;
        return true;
    }


    public Boolean getColorful() {
        return this.colorful;
    }

    public Boolean getForbidden() {
        return this.forbidden;
    }

    /**
     * Parses the stored string; a null, empty or non-numeric value yields 0 rather than throwing.
     */
    public int getValue() {
        int parsed = 0;
        try {
            parsed = Integer.parseInt(value);
        } catch (Exception ignored) {

        }
        return parsed;
    }

    public String getValueString() {
        return this.value;
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Returning true intercepts every touch before the children see it, so while forbidden the
     * buttons and value text receive no clicks; a null forbidden throws on unboxing here.
     */
    @Override
    public final boolean onInterceptTouchEvent(final MotionEvent ev) {
        return this.forbidden;
    }

    /**
     * Does not call the superclass and only updates child enabled states: title and value follow
     * clickable, while the buttons need both clickable and enabled, so setClickable(true) with
     * enabled false leaves the buttons disabled.
     */
    @Override
    public void setClickable(boolean clickable) {
        updateEnabled(clickable, clickable && enabled);
    }

    public void setColorful(final Boolean value) {
        this.colorful = value;
    }

    public void setDecreaseClickListener(final View.OnClickListener listener) {
        this.decreaseClickListener = listener;
    }

    /**
     * Updates the stored flag and enables or disables every part together.
     */
    public void setEnable(final boolean value) {
        this.enabled = value;
        updateEnabled(value, value);
    }

    public void setForbidden(final Boolean value) {
        this.forbidden = value;
    }


    public void setIncreaseClickListener(final View.OnClickListener listener) {
        this.increaseClickListener = listener;
    }

    public void setMiddleClickListener(final View.OnClickListener listener) {
        this.middleClickListener = listener;
    }

    /**
     * Null or blank titles are ignored, leaving the current title shown.
     */
    public void setTitle(final String value) {
        if (value != null && !value.trim().isEmpty()) {
            this.title = value;
            this.titleView.setText(value);
        }
    }

    /**
     * Clamps into minValue..maxValue: with the defaults 0 and 99, 120 becomes 99 and -5 becomes 0.
     */
    public void setValue(final int value) {
        try {
            int finalValue = value < minValue ? minValue : value;
            finalValue = finalValue > maxValue ? maxValue : finalValue;
            setValueString(String.valueOf(finalValue));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the same clamp and write as setValue.
     */
    public void setValueNoCallback(final int value) {

        try {
            int finalValue = value < minValue ? minValue : value;
            finalValue = finalValue > maxValue ? maxValue : finalValue;
            setValueString(String.valueOf(finalValue));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the string as given, bypassing the clamp, so it may hold text that getValue reads as
     * 0.
     */
    public void setValueString(final String value) {
        this.value = value;
        this.valueView.setText(value);
    }

    public void setmNumberChangeListener(final NumberChangeListener listener) {
    }
}
