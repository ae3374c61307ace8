/*
 * Lists weight records with pull-to-refresh. The constructor fixes a page size of 30 and registers
 * a result launcher. initLayout binds six required views, sets up the header with back and add
 * buttons, attaches a MultiTypeListAdapter backed by weightRecords, and triggers the first load.
 * refreshWeightList resets paging to page 1, turns the refresh indicator on, and issues two
 * requests, one for profile extras and one for the first page of records. Each request reports
 * success and failure to WeightListCallback instances told apart by tag.
 */
package dev.selrelia.mobile.android.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.network.member.MemberApiLegacyFacade;

import java.util.ArrayList;

import unnamed.ActivityLauncher;
import unnamed.AppSession;
import unnamed.BaseActivity;
import unnamed.CertificateValidator;
import unnamed.ErrorReporter2;
import unnamed.FeedbackInfo;
import unnamed.MultiDelegate;
import unnamed.MultiTypeListAdapter;
import unnamed.ResultContract;
import unnamed.BackgroundSchedulers;
import unnamed.MainThreadScheduler;
import unnamed.ScreenBinding;
import unnamed.TimestampAdjustingOutput;
import unnamed.WeightClickListener;
import unnamed.WeightListCallback;

public class WeightListActivity extends BaseActivity {
    public static final int zeroDefault;
    public ScreenBinding binding;
    public MultiTypeListAdapter adapter;
    /**
     * Final, so the list object handed to the adapter is never swapped; content changes go into
     * this same instance.
     */
    public final ArrayList weightRecords = new ArrayList<>();
    /**
     * Page number for the record list; refreshWeightList sets it back to 1 before each list
     * request.
     */
    public int currentPage = 1;
    /**
     * Fixed at 30 in the constructor and sent as the page size of each list request.
     */
    public final byte pageSize;
    public final ActivityLauncher refreshLauncher;

    static {
        zeroDefault = 0;
    }

    public WeightListActivity() {
        pageSize = 30;
        ResultContract contract = new ResultContract((byte) 3);
        // Registered during construction, before any lifecycle callback; launcher results go to
        // WeightListCallback with tag 0.
        refreshLauncher = registerLauncher(new WeightListCallback(this, (byte) 0), contract);
    }

    /**
     * Reads binding.fourth, so it may be called only after initLayout has built the binding; after
     * a failed layout, binding is null.
     */
    public final void refreshWeightList() {
        MemberApiLegacyFacade.profileExtra(this, AppSession.current().token)
                .subscribeOn(BackgroundSchedulers.IO)
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new WeightListCallback(this, (byte) 1), new WeightListCallback(this, (byte) 2));

        // Reset before the list request, so every refresh starts again from the first page.
        currentPage = 1;
        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) binding.fourth;
        // When the refresh came from a swipe the indicator is already on and is left alone; a call
        // from initLayout turns it on.
        if (!swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(true);
        }

        // Requests page currentPage (1) with pageSize (30) records; success goes to tag 3 and
        // errors to tag 4.
        MemberApiLegacyFacade.accountInfoList(this, AppSession.current().token, currentPage, pageSize)
                .subscribeOn(BackgroundSchedulers.IO)
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new WeightListCallback(this, (byte) 3), new WeightListCallback(this, (byte) 4));
    }

    @Override
    public final void initLayout() {
        View view = getLayoutInflater().inflate(R.layout.activity_weight_list, null, false);
        // id follows the lookup in progress, so the closing report names the first absent view.
        int id = R.id.bmi_tip;
        TextView bmiTip = (TextView) FeedbackInfo.findViewOrNull(view, R.id.bmi_tip);
        if (bmiTip != null) {
            id = R.id.include;
            View includeView = FeedbackInfo.findViewOrNull(view, R.id.include);
            if (includeView != null) {
                TimestampAdjustingOutput includeBinding = TimestampAdjustingOutput.bind(includeView);
                id = R.id.latest_weight_tip;
                TextView latestWeightTip = (TextView) FeedbackInfo.findViewOrNull(view, R.id.latest_weight_tip);
                if (latestWeightTip != null) {
                    id = R.id.swipeRefresh;
                    SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) FeedbackInfo.findViewOrNull(view, R.id.swipeRefresh);
                    if (swipeRefresh != null) {
                        id = R.id.weight_history_list;
                        ListView weightHistoryList = (ListView) FeedbackInfo.findViewOrNull(view, R.id.weight_history_list);
                        if (weightHistoryList != null) {
                            id = R.id.weight_tip;
                            TextView weightTipView = (TextView) FeedbackInfo.findViewOrNull(view, R.id.weight_tip);
                            if (weightTipView != null) {
                                LinearLayout rootView;
                                // The slots here are bmiTip, the header, latestWeightTip,
                                // swipeRefresh, the list and weightTip, first to sixth. That is
                                // why the header is read from second, the refresh layout from
                                // fourth and the list from fifth.
                                binding = new ScreenBinding(rootView = (LinearLayout) view, bmiTip, includeBinding,
                                        latestWeightTip, swipeRefresh, weightHistoryList, weightTipView);
                                this.setContentView(rootView);
                                CertificateValidator.applyWindowInsets(this, (LinearLayout) binding.root);

                                TimestampAdjustingOutput topBar = (TimestampAdjustingOutput) binding.second;
                                ((TextView) topBar.titleView).setText(R.string.my_weight_info);
                                ((TextView) topBar.titleView).setTextColor(this.getColor(R.color.selrelia_gray_360));
                                ((TextView) topBar.titleView).setVisibility(View.VISIBLE);
                                ((ImageView) topBar.backButton).setImageResource(R.drawable.ic_back_arrow);
                                ((ImageView) topBar.backButton).setVisibility(View.VISIBLE);
                                ((ImageView) topBar.getCommit).setImageResource(R.drawable.ic_add_record);
                                ((ImageView) topBar.getCommit).setVisibility(View.VISIBLE);
                                ((ImageView) topBar.backButton).setOnClickListener(new WeightClickListener(this, (byte) 0));
                                ((ImageView) topBar.getCommit).setOnClickListener(new WeightClickListener(this, (byte) 1));

                                MultiTypeListAdapter weightAdapter = new MultiTypeListAdapter((byte) 3);
                                weightAdapter.context = this;
                                // The adapter's items field is the same list object as
                                // weightRecords, not a copy.
                                weightAdapter.items = weightRecords;
                                adapter = weightAdapter;
                                ((ListView) binding.fifth).setAdapter(weightAdapter);
                                TextView weightTip = (TextView) binding.sixth;
                                weightTip.setText("");
                                ((SwipeRefreshLayout) binding.fourth).setOnRefreshListener(new MultiDelegate(this));
                                // The first load runs at the end of initLayout, after the binding,
                                // adapter and refresh listener all exist.
                                this.refreshWeightList();
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id holds that view's id.
        ErrorReporter2.report("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
