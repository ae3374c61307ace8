package unnamed;

import com.selrelia.me.member.R;

/** Attribute arrays of the app's custom views (R.styleable). */
public final class Styleables {
    /** 0 outline colour, 1 text size, 2 low colour, 3 body width, 4 tip width, 5 ok colour, 6 show text. */
    public static final int[] BATTERY_VIEW = R.styleable.BatteryView;
    /** 0 checked, 1 icon, 2 text, 3 text colour resource. */
    public static final int[] BUTTON_MENU_VIEW = R.styleable.ButtonMenuView;
    /** The same attributes as CustomButtonStyleable.CUSTOM_BUTTON_ATTRS. */
    public static final int[] CONTROL_SET_CUSTOM_BUTTON = R.styleable.CustomButton;

    private Styleables() {
    }
}
