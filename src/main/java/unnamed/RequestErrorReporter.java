package unnamed;

import android.widget.Toast;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.MyApp;

/**
 * Error consumer of a request made from a screen (kind 6): logs the error and shows the network
 * message.
 */
public final class RequestErrorReporter implements ResultCallback, java.util.function.Predicate {
    public final byte kind;

    public RequestErrorReporter(byte kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object error) {
        DebugLog.log("request failed: " + error);
        Toast.makeText(MyApp.instance, R.string.network_anomaly, Toast.LENGTH_SHORT).show();
    }

    /** Kind 5, the filter of AppPreferences.filter: keeps the items that are present. */
    @Override
    public boolean test(Object item) {
        return item != null;
    }
}
