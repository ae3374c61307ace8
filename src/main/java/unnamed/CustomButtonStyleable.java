package unnamed;

import com.selrelia.me.member.R;

/** Attributes of CustomButton and ControlSetCustomButton, in the index order they read. */
public final class CustomButtonStyleable {
    public static final int[] CUSTOM_BUTTON_ATTRS = R.styleable.CustomButton;
}
