/*
 * Shows the live character count of a feedback field. After each edit, afterTextChanged writes the
 * Editable's length into the title or detail counter chosen by kind, while the other two callbacks
 * do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import dev.selrelia.mobile.android.ui.activity.FeedbackActivity;

/**
 * Keeps the feedback counters up to date: 0 the title, 1 the detail.
 */
public final class TextWatchHandler implements TextWatcher {
    public final FeedbackActivity activity;
    public final byte kind;

    public TextWatchHandler(FeedbackActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any kind other than 0 updates the detail counter, and the count includes spaces and line
        // breaks.
        TextView counter = (TextView) (kind == 0 ? activity.binding.titleCount : activity.binding.detailCount);
        counter.setText(String.valueOf(s.length()));
    }
}
