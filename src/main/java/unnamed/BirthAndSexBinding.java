/*
 * Holds the views of the birth-date and sex editing layout, as passed to the constructor. The
 * fields are typed Object, so callers must cast each one back to the view type it was given as:
 * ImageView, Spinner or TextView.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * View binding of activity_edit_birth_and_sex.
 */
public final class BirthAndSexBinding {
    public final LinearLayout root;
    /**
     * The view is stored as received; casting a field to a different view type fails at run time
     * with ClassCastException.
     */
    public final Object back;
    public final Object day;
    public final Object month;
    public final Object year;
    public final Object labelFemale;
    public final Object labelMale;
    public final Object femaleIcon;
    public final Object maleIcon;
    public final Object size;

    public BirthAndSexBinding(LinearLayout root, ImageView back, Spinner day, Spinner month, Spinner year, View guideline,
            TextView labelFemale, TextView labelMale, ImageView femaleIcon, ImageView maleIcon, TextView size) {
        this.root = root;
        this.back = back;
        this.day = day;
        this.month = month;
        this.year = year;
        this.labelFemale = labelFemale;
        this.labelMale = labelMale;
        this.femaleIcon = femaleIcon;
        this.maleIcon = maleIcon;
        this.size = size;
    }
}
