package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.widget.ListView;

/**
 * The list shown in a dropdown popup. With hijackFocus set it acts focused, as the popup window
 * itself never takes focus.
 */
public class ListMenuPopup extends ListView {
    public final boolean hijackFocus;

    public ListMenuPopup(Context context, boolean hijackFocus) {
        super(context, null, android.R.attr.dropDownListViewStyle);
        this.hijackFocus = hijackFocus;
        setCacheColorHint(Color.TRANSPARENT);
    }

    @Override
    public boolean hasFocus() {
        return hijackFocus || super.hasFocus();
    }

    @Override
    public boolean isFocused() {
        return hijackFocus || super.isFocused();
    }

    @Override
    public boolean hasWindowFocus() {
        return hijackFocus || super.hasWindowFocus();
    }
}
