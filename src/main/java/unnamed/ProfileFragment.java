/*
 * Runs the Profile tab. It inflates the layout, looks up its views into a Binding, and attaches a
 * list adapter over the records list. onResume asks MemberApiLegacyFacade for the training totals
 * and restarts record paging at page 1. Pull to refresh also resets to page 1, and a scroll that
 * settles on the last row calls loadRecords with page unchanged. Every request runs on the IO
 * scheduler and reports back on the main thread to a ProfileStatsCallback, whose byte picks
 * success or error handling.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selrelia.me.member.R;

import java.util.ArrayList;

import dev.selrelia.mobile.android.network.member.MemberApiLegacyFacade;

/**
 * The Profile tab: training totals and the member's training records, a page at a time. Pull to
 * refresh starts again at page 1; reaching the end of the list loads the next page.
 */
public class ProfileFragment extends BaseFragment {
    /** View binding of fragment_profile. */
    public static final class Binding {
        /**
         * Views are kept as Object and cast to their widget type where they are used, for example
         * ListView for recordList.
         */
        public Object root;
        public Object caloriesText;
        public Object durationText;
        public Object countText;
        public Object refreshLayout;
        public Object recordList;
    }

    /**
     * Number of records asked for in each trainingHistory request.
     */
    static final int PAGE_SIZE = 10;

    public Binding binding;
    /**
     * The list given to the adapter in onCreateView.
     */
    public final ArrayList records = new ArrayList();
    public MultiTypeListAdapter adapter;
    /**
     * 1-based page number sent with the next trainingHistory request; onResume and pull to refresh
     * set it back to 1.
     */
    public int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        binding = new Binding();
        binding.root = view;
        binding.caloriesText = ViewLookup.findChildViewById(view, R.id.total_calories);
        binding.durationText = ViewLookup.findChildViewById(view, R.id.total_duration);
        binding.countText = ViewLookup.findChildViewById(view, R.id.total_count);
        binding.refreshLayout = ViewLookup.findChildViewById(view, R.id.swipeRefresh);
        binding.recordList = ViewLookup.findChildViewById(view, R.id.record_list);
        adapter = new MultiTypeListAdapter((byte) 2);
        adapter.context = view.getContext();
        adapter.setItems(records);
        ((ListView) binding.recordList).setAdapter(adapter);
        return view;
    }

    @Override
    public void bindClickListeners() {
        ((SwipeRefreshLayout) binding.refreshLayout).setOnRefreshListener(() -> {
            page = 1;
            loadRecords();
        });
        ListView list = (ListView) binding.recordList;
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The list must be idle, non-empty and scrolled to its last row, and no load may
                // be in flight. loadRecords turns the spinner on, so isRefreshing stops a second
                // request. Example: with 10 rows and last visible position 9, 9 >= 9 loads.
                if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0 && view.getLastVisiblePosition() >= view.getCount() - 1
                        && !((SwipeRefreshLayout) binding.refreshLayout).isRefreshing()) {
                    loadRecords();
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        String token = AppSession.getInstance().token;
        // Kind 0 receives the totals and kind 1 receives the error.
        MemberApiLegacyFacade.profileExtra(requireContext(), token).subscribeOn(BackgroundSchedulers.IO).observeOn(MainThreadScheduler.mainThread())
                .subscribe(new ProfileStatsCallback(this, (byte) 0), new ProfileStatsCallback(this, (byte) 1));
        page = 1;
        loadRecords();
    }

    @Override
    public void onDestroyView() {
        // loadRecords and the listeners read binding, so they depend on running only while the
        // view exists.
        binding = null;
    }

    /** Loads the current page; ProfileStatsCallback 2 shows it and moves to the next page. */
    public void loadRecords() {
        ((SwipeRefreshLayout) binding.refreshLayout).setRefreshing(true);
        // Sends the current page and PAGE_SIZE; kind 2 handles the page and kind 3 the error.
        MemberApiLegacyFacade.trainingHistory(requireContext(), AppSession.getInstance().token, page, PAGE_SIZE)
                .subscribeOn(BackgroundSchedulers.IO).observeOn(MainThreadScheduler.mainThread())
                .subscribe(new ProfileStatsCallback(this, (byte) 2), new ProfileStatsCallback(this, (byte) 3));
    }
}
