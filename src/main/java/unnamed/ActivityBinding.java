package unnamed;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * View binding shared by activity_about_selrelia and activity_calorie_list.
 */
public final class ActivityBinding {
    public final LinearLayout root;
    public final Object toolbar;
    /** About: the version text. Calorie list: the latest record text. */
    public final Object caption;
    /** About: the about-us row. Calorie list: the total text. */
    public final Object summary;
    /** About: the feedback row. Calorie list: the SwipeRefreshLayout. */
    public final Object container;
    /** About: the network-check row. Calorie list: the ListView. */
    public final Object content;

    public ActivityBinding(LinearLayout root, LinearLayout aboutUs, LinearLayout feedback, LinearLayout networkCheck,
            TextView version, TimestampAdjustingOutput include, byte kind) {
        this.root = root;
        this.toolbar = include;
        this.caption = version;
        this.summary = aboutUs;
        this.container = feedback;
        this.content = networkCheck;
    }

    public ActivityBinding(LinearLayout root, ListView list, TextView calorieTip, TimestampAdjustingOutput include,
            TextView latestRecord, SwipeRefreshLayout swipe) {
        this.root = root;
        this.toolbar = include;
        this.caption = latestRecord;
        this.summary = calorieTip;
        this.container = swipe;
        this.content = list;
    }
}
