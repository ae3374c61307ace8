/*
 * Handles a failed country-list request for the Mine tab by logging the error and setting the
 * country label to the country text followed by a full-width colon and "--".
 */
package unnamed;

import android.widget.TextView;

import com.selrelia.me.member.R;

/** The Mine tab's country list failed: the label shows "--". */
public final class ErrorConsumer implements ErrorCallback {
    public final MineFragment fragment;
    public final byte type;

    public ErrorConsumer(MineFragment fragment, byte type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void accept(Object error) {
        DebugLog.debug("MineFragment: countries error " + error);
        // The fragment may be detached, or its views gone, when the error arrives, so the label is
        // touched only while both are present.
        if (fragment.isAdded() && fragment.binding != null) {
            ((TextView) fragment.binding.mineCountry).setText(fragment.getString(R.string.country) + "\uff1a--");
        }
    }
}
