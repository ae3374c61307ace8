/*
 * Holds the views of the feedback screen's layout, passed once to the constructor and kept in
 * final fields for the screen to use.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of activity_feedback.
 */
public final class FeedbackBinding {
    public final View root;
    /**
     * Several fields are typed Object although the constructor takes specific views, so readers of
     * detailCount, imageList, logCheck, logRow, statusRow and titleCount must cast back to the
     * type passed in.
     */
    public final Object detailCount;
    public final EditText detailEdit;
    public final TextView imageCount;
    public final Object imageList;
    public final Object logCheck;
    public final Object logRow;
    public final Object statusRow;
    public final TextView statusText;
    public final Button submitButton;
    public final Object titleCount;
    public final EditText titleEdit;
    public final TimestampAdjustingOutput toolbar;

    public FeedbackBinding(LinearLayout root, TextView detailCount, EditText detailEdit, TextView imageCount,
            RecyclerView imageList, CheckBox logCheck, LinearLayout logRow, LinearLayout statusRow, TextView statusText,
            Button submit, TextView titleCount, EditText titleEdit, TimestampAdjustingOutput toolbar) {
        this.root = root;
        this.detailCount = detailCount;
        this.detailEdit = detailEdit;
        this.imageCount = imageCount;
        this.imageList = imageList;
        this.logCheck = logCheck;
        this.logRow = logRow;
        this.statusRow = statusRow;
        this.statusText = statusText;
        // The submit argument is stored as submitButton; every other argument goes to the field of
        // its own name.
        this.submitButton = submit;
        this.titleCount = titleCount;
        this.titleEdit = titleEdit;
        this.toolbar = toolbar;
    }
}
