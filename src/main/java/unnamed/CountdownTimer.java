package unnamed;

import android.widget.TextView;

/** The training screen's countdown text. */
public final class CountdownTimer {
    public final TextView text;

    public CountdownTimer(TextView text) {
        this.text = text;
    }
}
