/*
 * Builds a menu button from the menu_button layout, made of an image and a label inside a
 * LinearLayout, styled from XML attributes and switched between selected and unselected looks. The
 * constructor inflates the layout, checks that both the image and text children exist, keeps them
 * in a DataLoader holder, then applies icon, text, text colour and an icon tint. updateSelected
 * later flips the selected state on all three views together so their colour selectors follow.
 */
package dev.selrelia.mobile.android.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrelia.me.member.R;

import unnamed.DataLoader;
import unnamed.ErrorReporter2;
import unnamed.Preferences;
import unnamed.Styleables;

public class ButtonMenuView extends LinearLayout {

    /**
     * Holder for the inflated root, icon and label, read back by updateSelected; assigned only
     * when both children are found.
     */
    public final DataLoader binding;

    public ButtonMenuView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // Inflated without attaching and then added, so the layout root becomes this view's single
        // child.
        View rootView = LayoutInflater.from(context).inflate(R.layout.menu_button, this, false);
        addView(rootView);

        // Tracks which required child is being looked up so the failure message can name the one
        // that is absent.
        int missingId = R.id.image;
        ImageView imageView = (ImageView) Preferences.findView(rootView, R.id.image);
        if (imageView != null) {
            missingId = R.id.text;
            TextView textView = (TextView) Preferences.findView(rootView, R.id.text);
            if (textView != null) {

                binding = new DataLoader((LinearLayout) rootView, imageView, textView, (byte) 29);

                // An error while reading attributes is only logged; the view stays constructed
                // with whatever was applied before it.
                try {
                    TypedArray attributes = getContext().obtainStyledAttributes(attrs, Styleables.BUTTON_MENU_VIEW);

                    boolean checked = attributes.getBoolean(R.styleable.ButtonMenuView_bm_checked, false);
                    Drawable src = attributes.getDrawable(R.styleable.ButtonMenuView_bm_src);
                    String text = attributes.getString(R.styleable.ButtonMenuView_bm_text);
                    // -1 marks an absent text colour resource, in which case the layout's own text
                    // colour is kept.
                    int textColor = attributes.getResourceId(R.styleable.ButtonMenuView_bm_textColor, -1);

                    imageView.setImageDrawable(src);

                    if (text != null) {
                        textView.setText(text);
                    }

                    if (textColor != -1) {

                        ColorStateList color = Preferences.getColorStateList(getContext(), textColor);
                        if (color != null) {
                            textView.setTextColor(color);
                        }
                    }

                    attributes.recycle();

                    // The tint list is applied after the attribute values, and updateSelected then
                    // sets the initial selected state that this selector reads.
                    imageView.setImageTintList(Preferences.getColorStateList(getContext(), R.color.selector_tab_tint));
                    updateSelected(checked);

                } catch (Exception e) {
                    Log.d("ButtonMenuLog", "init error: " + e);
                }
                return;
            }
        }
        // 布局中缺少必需的子视图
        ErrorReporter2.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        // If the reporter returns instead of throwing, throw null raises a NullPointerException,
        // so construction never completes with binding unassigned.
        throw null;
    }

    /**
     * Sets the same selected flag on root, icon and label so every state-based drawable or colour
     * in the button changes at once.
     */
    public final void updateSelected(final boolean checked) {
        ((LinearLayout) binding.root).setSelected(checked);
        ((ImageView) binding.icon).setSelected(checked);
        ((TextView) binding.label).setSelected(checked);
    }
}
