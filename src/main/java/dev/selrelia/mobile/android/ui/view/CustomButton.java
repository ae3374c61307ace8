/*
 * A compound stepper control made of a title, a value text and plus and minus image buttons,
 * inflated from a light or dark layout and styled from XML attributes. The value is kept as a
 * string and parsed on each step; decreaseValue, increaseValue and setLowBatteryPartStrength scale
 * it by masterValue as a percentage and pass the scaled value, the new value and the old one to
 * numberChangeListener before showing the new text. Linked mode stops stepping and makes both
 * buttons and the light colours follow anyPartActive. Every state setter ends by refreshing
 * colours through updateColors, so the flags must be assigned before it runs.
 */
package dev.selrelia.mobile.android.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.ui.activity.TrainingControlActivity;

import unnamed.ColorUtil;
import unnamed.CustomButtonStyleable;
import unnamed.DebugLog;
import unnamed.ErrorReporter;
import unnamed.MasterNumberChangeListener;
import unnamed.NumberChangeListener;
import unnamed.ResponseCallback;
import unnamed.StepperClickListener;
import unnamed.TitleClickListener;
import unnamed.TrainingStatusCallback;

// 自定义按钮
public class CustomButton extends LinearLayout {
  /**
   * Consulted only in linked mode, where it gates both stepper buttons and picks the active or
   * idle light colours.
   */
  public boolean anyPartActive = false;
  public boolean active = false;
  public final View controlBackLayout;
  public int accentColor = Color.RED;
  public float borderWidth = 0;
  public final ImageView increaseButton;
  public final ImageView decreaseButton;
  public final TextView titleView;
  public final TextView valueView;
  public String valueString;
  public String titleString;
  public boolean enabled = false;
  public boolean linkedMode = false;  // 联动模式标记
  public boolean lightTheme = false;   // 浅色主题模式
  public boolean reversedLayout = false;   // 浅色布局 + 反转控件顺序
  public final float valueTextSize;
  public int maxValue = 99;
  public int minValue = 0;
  public int stepValue = 1;
  public boolean ignoreHighIntensityWarning = false;
  public boolean clickable = false;
  public static final int DEFAULT_FLAGS = 0;
  /**
   * Time in milliseconds of the last click accepted by isClickAllowed; it is written nowhere else.
   */
  public long lastClickTime;
  public Boolean colorful = true;
  public Boolean forbidden = false;
  /**
   * Percentage applied to the stepper value to get the scaled value; it stays 0 until
   * setMasterValue is called, so every scaled value is 0 until then.
   */
  public int masterValue;
  public NumberChangeListener numberChangeListener;
  public View.OnClickListener middleClickListener;
  public View.OnClickListener increaseClickListener;
  public View.OnClickListener decreaseClickListener;
  public ResponseCallback excessiveIntensityListener;

  public CustomButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    // This first attribute read takes only lightTheme, because the layout choice has to be known
    // before inflation and every child view below is looked up from that layout.
    TypedArray themeAttrs = context.obtainStyledAttributes(
      attrs,
      CustomButtonStyleable.CUSTOM_BUTTON_ATTRS,
      0, 0
    );
    lightTheme = themeAttrs.getBoolean(R.styleable.CustomButton_cb_lightTheme, false);
    themeAttrs.recycle();
    LayoutInflater inflater = LayoutInflater.from(context);
    inflater.inflate(lightTheme ? R.layout.custom_button_layout_light : R.layout.custom_button_layout, this);
    controlBackLayout = this.findViewById(R.id.control_back_layout);
    increaseButton = this.findViewById(R.id.custom_control_increase);
    decreaseButton = this.findViewById(R.id.custom_control_decrease);
    titleView = this.findViewById(R.id.custom_control_title);
    valueView = this.findViewById(R.id.custom_control_value);
    valueView.setGravity(android.view.Gravity.CENTER);
    // This layout text is replaced a few lines below by the cb_value attribute; if that attribute
    // is absent, getString yields null and getValue then falls into its catch and returns 0.
    valueString = valueView.getText().toString();
    titleView.setOnClickListener(new TitleClickListener(this, (byte) 1));
    TypedArray typeArray = getContext().obtainStyledAttributes(
      attrs,
      CustomButtonStyleable.CUSTOM_BUTTON_ATTRS,
      0, 0
    );
    typeArray.getString(R.styleable.CustomButton_cb_src);
    accentColor = typeArray.getColor(
      R.styleable.CustomButton_cb_color,
      accentColor
    );
    borderWidth = typeArray.getDimension(
      R.styleable.CustomButton_cb_dimension,
      borderWidth
    );
    // The background is replaced only when a drawable is given, so the inflated layout's own
    // background stays otherwise.
    if (typeArray.hasValue(R.styleable.CustomButton_cb_drawable)) {
      Drawable rectBack = typeArray.getDrawable(R.styleable.CustomButton_cb_drawable);
      controlBackLayout.setBackground(rectBack);
    }
    titleString = typeArray.getString(R.styleable.CustomButton_cb_title);
    valueString = typeArray.getString(R.styleable.CustomButton_cb_value);
    enabled = typeArray.getBoolean(R.styleable.CustomButton_cb_enabled, false);
    forbidden = typeArray.getBoolean(R.styleable.CustomButton_cb_forbidden, false);
    colorful = typeArray.getBoolean(R.styleable.CustomButton_cb_colorful, true);
    maxValue = typeArray.getInt(R.styleable.CustomButton_cb_max, 99);
    minValue = typeArray.getInt(R.styleable.CustomButton_cb_min, 0);
    stepValue = typeArray.getInt(R.styleable.CustomButton_cb_step, 1);
    valueTextSize = typeArray.getDimension(R.styleable.CustomButton_cb_valueTextSize, 0);
    lightTheme = typeArray.getBoolean(R.styleable.CustomButton_cb_lightTheme, false);
    reversedLayout = typeArray.getBoolean(R.styleable.CustomButton_cb_reversed, false);
    // -1 marks an unset size, and each width and height pair is applied only when both are set; a
    // lone width or height is ignored.
    int btnWidth = typeArray.getDimensionPixelSize(R.styleable.CustomButton_cb_btnWidth, -1);
    int btnHeight = typeArray.getDimensionPixelSize(R.styleable.CustomButton_cb_btnHeight, -1);
    int stepWidth = typeArray.getDimensionPixelSize(R.styleable.CustomButton_cb_stepWidth, -1);
    int stepHeight = typeArray.getDimensionPixelSize(R.styleable.CustomButton_cb_stepHeight, -1);
    int valueWidth = typeArray.getDimensionPixelSize(R.styleable.CustomButton_cb_valueWidth, -1);
    int valueHeight = typeArray.getDimensionPixelSize(R.styleable.CustomButton_cb_valueHeight, -1);
    if (btnWidth != -1 && btnHeight != -1) {
      ViewGroup.LayoutParams params = controlBackLayout.getLayoutParams();
      params.width = btnWidth;
      params.height = btnHeight;
      controlBackLayout.setLayoutParams(params);
    }
    if (stepWidth != -1 && stepHeight != -1) {
      ViewGroup.LayoutParams decParams = decreaseButton.getLayoutParams();
      decParams.width = stepWidth;
      decParams.height = stepHeight;
      decreaseButton.setLayoutParams(decParams);
      ViewGroup.LayoutParams incParams = increaseButton.getLayoutParams();
      incParams.width = stepWidth;
      incParams.height = stepHeight;
      increaseButton.setLayoutParams(incParams);
    }
    if (valueWidth != -1 && valueHeight != -1) {
      ViewGroup.LayoutParams valParams = valueView.getLayoutParams();
      valParams.width = valueWidth;
      valParams.height = valueHeight;
      valueView.setLayoutParams(valParams);
    }
    // getDimension already returns pixels, so the size is applied in pixel units to avoid scaling
    // it a second time.
    if (valueTextSize > 0) {
      valueView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, valueTextSize);
    }
    typeArray.recycle();
    // Only the light layout can be reversed: increase moves to index 0 and decrease to the end of
    // the row, and nothing changes if the row id is missing.
    if (lightTheme && reversedLayout) {
      ViewGroup stepperRow = findViewById(R.id.custom_control_row);
      if (stepperRow != null) {
        stepperRow.removeView(decreaseButton);
        stepperRow.removeView(increaseButton);
        stepperRow.addView(increaseButton, 0);
        stepperRow.addView(decreaseButton);
      }
    }
    // A null or empty title leaves the title view at whatever visibility the layout gave it.
    if (titleString != null && !titleString.isEmpty()) {
      titleView.setVisibility(View.VISIBLE);
      titleView.setText(titleString);
    }
    valueView.setText(valueString);
    // Runs after lightTheme and enabled have been read, since both choose the colours.
    updateColors();
    if (enabled) {
      decreaseButton.setEnabled(true);
      increaseButton.setEnabled(true);
    } else {
      decreaseButton.setEnabled(false);
      increaseButton.setEnabled(false);
    }
    // The tags 0, 1 and 2 pick the increase, decrease and value-tap handling inside the shared
    // listener type.
    increaseButton.setOnClickListener(new StepperClickListener(this, (byte) 0));
    decreaseButton.setOnClickListener(new StepperClickListener(this, (byte) 1));
    valueView.setOnClickListener(new StepperClickListener(this, (byte) 2));
  }

  /**
   * 根据组件状态更新颜色
   */
  public final void updateColors() {
    if (lightTheme) {
      updateColorsLight();
    } else {
      updateColorsDark();
    }
  }

  /**
   * The dark theme changes only the value background, choosing between the enabled and disabled
   * box.
   */
  private void updateColorsDark() {
    int strengthDrawable;
    if (enabled) {
      strengthDrawable = R.drawable.box_intensity_value_enable;
    } else {
      strengthDrawable = R.drawable.box_intensity_value_disable;
    }
    valueView.setBackgroundResource(strengthDrawable);
  }

  /**
   * 浅色主题
   */
  private void updateColorsLight() {
    // 0 means leave the value background alone; only the non-linked branch assigns a pill
    // drawable.
    int strengthDrawable = 0;
    int circleDrawable = R.drawable.bg_stepper_circle_disable;
    int plusImageColor = R.color.selrelia_green_240;
    int minusImageColor = R.color.selrelia_gray_330;
    int titleTextColor = R.color.selrelia_gray_350;
    int valueTextColor = R.color.selrelia_gray_330;

    // In linked mode the colours follow anyPartActive rather than enabled, and the circle stays
    // the disabled one while idle.
    if (linkedMode) {
      if (anyPartActive) {
        circleDrawable = R.drawable.bg_stepper_circle_enable;
        titleTextColor = R.color.selrelia_green_250;
        valueTextColor = R.color.selrelia_green_250;
        plusImageColor = R.color.selrelia_green_240;
        minusImageColor = R.color.selrelia_green_240;
      } else {
        titleTextColor = R.color.selrelia_gray_330;
        valueTextColor = R.color.selrelia_gray_330;
        plusImageColor = R.color.selrelia_gray_330;
        minusImageColor = R.color.selrelia_gray_330;
      }
    } else {
      if (enabled) {
        strengthDrawable = R.drawable.bg_value_pill_enable;
        circleDrawable = R.drawable.bg_stepper_circle_enable;
        titleTextColor = R.color.selrelia_green_250;
        valueTextColor = R.color.selrelia_green_250;
        plusImageColor = R.color.selrelia_green_240;
        minusImageColor = R.color.selrelia_green_240;
      } else {
        strengthDrawable = R.drawable.bg_value_pill_disable;
        circleDrawable = R.drawable.bg_stepper_circle_disable;
        titleTextColor = R.color.selrelia_gray_350;
        valueTextColor = R.color.selrelia_gray_330;
        plusImageColor = R.color.selrelia_gray_330;
        minusImageColor = R.color.selrelia_gray_330;
      }
    }

    int titleColor = ColorUtil.getColor(getContext(), titleTextColor);
    titleView.setTextColor(titleColor);
    int valueColor = ColorUtil.getColor(getContext(), valueTextColor);
    valueView.setTextColor(valueColor);

    if (!linkedMode && strengthDrawable != 0) {
      valueView.setBackgroundResource(strengthDrawable);
    }

    increaseButton.setBackgroundResource(circleDrawable);
    decreaseButton.setBackgroundResource(circleDrawable);

    // Each tint is a single colour for every state, so the pressed and disabled looks come only
    // from the circle background.
    ColorStateList plusStateList = ColorStateList.valueOf(
      ColorUtil.getColor(getContext(), plusImageColor));
    increaseButton.setImageTintList(plusStateList);

    ColorStateList minusStateList = ColorStateList.valueOf(
      ColorUtil.getColor(getContext(), minusImageColor));
    decreaseButton.setImageTintList(minusStateList);
  }

  /**
   * 减少数值
   */
  public final void decreaseValue(int step) {
    // Stepping is ignored completely in linked mode: no listener call and no text change.
    if (linkedMode) {
      return;
    }
    try {
      // A non-numeric valueString throws here, so the catch leaves both the value and the listener
      // untouched.
      int currentValue = Integer.parseInt(valueString);
      int newValue = currentValue - step;
      if (newValue < minValue) newValue = minValue;
      // Worked example: newValue 20 with masterValue 50 gives round(20 × 0.5) = 10.
      int numValue = Math.round(newValue * (masterValue / 100f));
      if (numberChangeListener != null) {
        numberChangeListener.onValueChanged(numValue, newValue, currentValue);
      }
      // Zero-padded to two digits, so 5 becomes "05"; setValueString also refreshes the colours.
      setValueString(String.format("%02d", newValue));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 增加数值
   */
  public final void increaseValue(int step) {
    if (linkedMode) {
      return;
    }
    try {
      int currentValue = Integer.parseInt(valueString);
      int newValue = currentValue + step;
      if (newValue > maxValue) newValue = maxValue;
      int numValue = Math.round(newValue * (masterValue / 100f));
      // With masterValue 80, a new value of 50 scales to 40 and is accepted, but 51 scales to
      // 40.8, rounds to 41 and is refused; a refused step changes nothing and calls no listener.
      if (ignoreHighIntensityWarning || numValue <= 40) {
        if (numberChangeListener != null) {
          numberChangeListener.onValueChanged(numValue, newValue, currentValue);
        }
        setValueString(String.format("%02d", newValue));
      } else {
        if (excessiveIntensityListener != null) {
          // The cast requires the registered callback to be a TrainingStatusCallback, whose
          // activity shows the warning.
          TrainingControlActivity activity = ((TrainingStatusCallback) excessiveIntensityListener).activity;
          activity.showHighIntensityWarning();
        }
      }
    } catch (Exception ex) {
      DebugLog.error("increase error: " + ex);
      ex.printStackTrace();
    }
  }

  /**
   * 检查点击间隔
   */
  public final boolean isClickAllowed() {
    // Debounce: a click within 200 ms of the last accepted one is refused, and a refused click
    // does not restart the 200 ms window.
    long currentTime = System.currentTimeMillis();
    if (currentTime - lastClickTime < 200) {
      return false;
    }
    lastClickTime = currentTime;
    return true;
  }

  /**
   * 设置按钮启用状态与clickable
   */
  public final void setClickable(boolean enabled, boolean clickable) {
    // Increase needs both enabled and clickable, while decrease needs only enabled; in linked mode
    // both also need anyPartActive.
    this.enabled = enabled;
    this.clickable = clickable;
    updateColors();
    if (linkedMode) {
      decreaseButton.setEnabled(this.enabled && anyPartActive);
      increaseButton.setEnabled(this.enabled && this.clickable && anyPartActive);
    } else {
      decreaseButton.setEnabled(this.enabled);
      increaseButton.setEnabled(this.clickable && this.enabled);
    }
  }

  /**
   * 获取当前值
   */
  public int getValue() {
    // Returns 0 when the string cannot be parsed, after passing the exception to ErrorReporter.
    try {
      return Integer.parseInt(valueString);
    } catch (Exception e) {
      ErrorReporter.report("\u8f6c\u6362\u90e8\u4f4d\u5f3a\u5ea6\u8f6c\u4e3aint\u5931\u8d25\uff1a", e);
      return 0;
    }
  }

  /**
   * 获取当前值字符串
   */
  public String getValueString() {
    return valueString;
  }

  /**
   * 获取颜色相关
   */
  public Boolean getColorful() { return colorful; }

  /**
   * 获取是否拦截触摸
   */
  public Boolean getForbidden() {
    return forbidden;
  }

  /**
   * 设置颜色相关
   */
  public void setColorful(Boolean colorful) { this.colorful = colorful; }

  /**
   * 设置主强度变化监听器
   */
  public void setMasterNumberChangeLister(MasterNumberChangeListener masterNumberChangeLister) {
  }

  /**
   * 设置是否拦截触摸
   */
  public void setForbidden(Boolean forbidden) { this.forbidden = forbidden; }

  /**
   * 设置是否忽略强度过高提示
   */
  public void setIgnoreHighIntensityWarning(boolean flag) {
    this.ignoreHighIntensityWarning = flag;
  }

  /**
   * 设置是否限制最大强度
   */
  public void setLimitMaxIntensity(boolean flag) {}

  /**
   * 设置值监听器
   */
  public void setmNumberChangeListener(NumberChangeListener l) {
    this.numberChangeListener = l;
  }

  /**
   * 设置减按钮监听器
   */
  public void setDecreaseClickListener(View.OnClickListener l) {
    this.decreaseClickListener = l;
  }

  /**
   * 设置中间区域点击监听器
   */
  public void setMiddleClickListener(View.OnClickListener l) {
    this.middleClickListener = l;
  }

  public void setOnExcessiveIntensity(unnamed.ResponseCallback excessiveIntensityListener) {
    this.excessiveIntensityListener = excessiveIntensityListener;
  }

  /**
   * 设置加按钮监听器
   */
  public void setIncreaseClickListener(View.OnClickListener l) {
    this.increaseClickListener = l;
  }

  /**
   * 设置启用状态
   */
  public void setEnable(boolean enable) {
    // Unlike the two-argument setClickable, this also sets both images' clickable flag to the
    // enabled state.
    this.enabled = enable;
    updateColors();
    if (linkedMode) {
      decreaseButton.setEnabled(this.enabled && anyPartActive);
      increaseButton.setEnabled(this.enabled && this.clickable && anyPartActive);
    } else {
      decreaseButton.setEnabled(this.enabled);
      increaseButton.setEnabled(this.clickable && this.enabled);
    }
    increaseButton.setClickable(this.enabled);
    decreaseButton.setClickable(this.enabled);
  }

  /**
   * 设置clickable
   */
  @Override
  public void setClickable(boolean clickable) {
    // super.setClickable is not called, so the layout's own clickable flag never changes here;
    // only the field and the child views do.
    this.clickable = clickable;
    if (linkedMode) {
      if (lightTheme) {
        updateColors();
      } else {
        // The dark linked case always shows the enabled value box, whatever enabled holds.
        valueView.setBackgroundResource(R.drawable.box_intensity_value_enable);
      }
      decreaseButton.setEnabled(enabled && anyPartActive);
      increaseButton.setEnabled(clickable && enabled && anyPartActive);
    } else {
      // Outside linked mode only increase follows clickable here, combined with enabled.
      increaseButton.setEnabled(clickable && enabled);
      if (lightTheme) {
        updateColors();
      }
    }
    valueView.setClickable(clickable);
    if (!linkedMode) {
      titleView.setClickable(clickable);
      // Outside linked mode the title is dimmed to 45% opacity while the control is not clickable.
      titleView.setAlpha(clickable ? 1.0f : 0.45f);
    }
  }

  /**
   * 设置值字符串
   */
  public void setValueString(String value) {
    // No clamping and no listener call happen here; callers that need the range go through
    // setValueNoCallback.
    this.valueString = value;
    valueView.setText(value);
    updateColors();
  }

  /**
   * 设置不触发回调的值
   */
  public void setValueNoCallback(int value) {
    try {
      // Clamps before formatting, so with min 0 and max 99 the input 120 is shown as "99" and -3
      // as "00".
      if (value < minValue) value = minValue;
      if (value > maxValue) value = maxValue;
      String valueStr = String.format("%02d", value);
      setValueString(valueStr);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 设置是否有部位处于激活状态
   */
  public void setAnyPartActive(boolean anyPartActive) {
    // Outside linked mode the flag is only stored, and the buttons and colours keep their current
    // state.
    this.anyPartActive = anyPartActive;
    if (linkedMode) {
      updateColors();
      decreaseButton.setEnabled(this.enabled && anyPartActive);
      increaseButton.setEnabled(this.enabled && this.clickable && anyPartActive);
    }
  }

  /**
   * 禁止时拦截子视图的触摸事件
   */
  @Override
  public final boolean onInterceptTouchEvent(MotionEvent ev) {
    // Returning true takes the touch stream from the children, so the stepper and title listeners
    // get nothing while forbidden is set.
    return forbidden;
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
  }

  /**
   * 设置主强度百分比
   */
  public void setMasterValue(int masterValue) {
    this.masterValue = masterValue;
  }

  /**
   * 低电量时设置部位强度
   */
  public void setLowBatteryPartStrength(int strength) {
    try {
      // Unlike the steppers, this skips the linked-mode check, the min and max clamp and the
      // intensity gate; with strength 30 and masterValue 50 the listener gets 15, 30 and the old
      // value.
      int currentValue = Integer.parseInt(valueString);
      int numValue = Math.round(strength * (masterValue / 100f));
      if (numberChangeListener != null) {
        numberChangeListener.onValueChanged(numValue, strength, currentValue);
      }
      setValueString(String.format("%02d", strength));
    } catch (Exception e) {
      ErrorReporter.report("setValue error: ", e);
    }
  }

  /**
   * 设置标题字符串
   */
  public void setTitleString(String titleString) {
    // Only the text is updated; a title the constructor left hidden stays hidden.
    this.titleString = titleString;
    titleView.setText(titleString);
  }
}
