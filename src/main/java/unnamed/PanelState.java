/*
 * Shows the workout videos in the training screen's side panel. Opening the panel with animateIn
 * loads the list only when it is empty and no request is running. load starts a daemon thread that
 * fetches the first page and posts the outcome back through mainHandler as Delivered or Failed.
 * onLoaded uses the outcome only when its ticket matches requestId, then fills the adapter and
 * switches between the list and the empty view. Picking a row hides the panel and hands that video
 * to the owner.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.network.member.ApiExecutor;
import dev.selrelia.mobile.android.network.member.MemberApiClient;
import dev.selrelia.mobile.android.response.common.PageResult;
import dev.selrelia.mobile.android.response.video.VideoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The training screen's side panel listing the served workout videos: it loads video/list when it
 * opens, shows loading, empty, or failed-with-retry, and hands a picked video to the player.
 */
public final class PanelState implements AdapterView.OnItemClickListener, View.OnClickListener {
    public final Context context;
    public final LayoutHolder owner;
    public final Binding binding;
    public final Views views;
    public final VideoAdapter adapter = new VideoAdapter();
    /**
     * Replies from the worker thread are posted to this handler, so the views are only touched on
     * the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean visible;
    /**
     * True from load until a matching onLoaded. animateIn and onClick check it, so a second
     * request is not started while one is running.
     */
    public boolean loading;
    /**
     * Raised on every load. onLoaded drops any reply whose ticket carries an older number, so only
     * the newest request updates the panel.
     */
    public int requestId;

    public PanelState(LayoutHolder owner, View root) {
        this.owner = owner;
        this.context = root.getContext();
        // The panel root that animateIn fades in and hide collapses.
        this.binding = new Binding(root.findViewById(R.id.video_panel));
        this.views = new Views(root);
        ((ListView) views.listView).setAdapter(adapter);
        ((ListView) views.listView).setOnItemClickListener(this);
        // Both the footer text and the empty view go to onClick, which starts a new load.
        views.footerText.setOnClickListener(this);
        views.emptyView.setOnClickListener(this);
    }

    /** Shows the panel and loads the list when it holds nothing yet. */
    public void animateIn() {
        // Alpha is reset to transparent first, so each showing fades in over 200 ms, even when the
        // panel is already opaque.
        binding.rootLayout.setAlpha(0f);
        binding.rootLayout.animate().alpha(1f).setDuration(200L).start();
        // Reopening after a successful load keeps the current list and makes no new request.
        if (adapter.items.isEmpty() && !loading) load();
    }

    public void hide() {
        visible = false;
        // GONE removes the panel from the layout, not just from view.
        binding.rootLayout.setVisibility(View.GONE);
    }

    public void showProgress(boolean show) {
        views.footerView.setVisibility(show ? View.VISIBLE : View.GONE);
        views.footerProgress.setVisibility(show ? View.VISIBLE : View.GONE);
        // The footer text is hidden whether the progress is shown or not.
        views.footerText.setVisibility(View.GONE);
    }

    public void load() {
        // Pre-increment, so the first ticket is 1. After two loads requestId is 2, and a late
        // reply for ticket 1 is ignored by onLoaded.
        RequestTicket ticket = new RequestTicket(++requestId, this);
        loading = true;
        views.emptyView.setVisibility(View.GONE);
        // Shown by the failure handler when nothing has loaded.
        ((TextView) views.emptyView).setText(context.getString(R.string.control_video_load_failed) + " · "
                + context.getString(R.string.control_video_retry));
        views.listView.setVisibility(View.VISIBLE);
        // When the list is empty, the full-size loading view shows. When videos are already
        // listed, they stay visible and only the footer progress shows.
        views.loadingView.setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
        showProgress(!adapter.items.isEmpty());
        Thread request = new Thread(new VideoListRequest(this, ticket), "video-list");
        // A daemon thread does not keep the process from exiting while the request is pending.
        request.setDaemon(true);
        request.start();
    }

    /** A page of videos arrived for ticket (on the main thread). */
    public void onLoaded(RequestTicket ticket, List<VideoItem> videos) {
        // The reply belongs to an older load, so it must not overwrite the newer state.
        if (ticket.id != requestId) return;
        loading = false;
        views.loadingView.setVisibility(View.GONE);
        showProgress(false);
        // A null list becomes an empty one, so getCount and the isEmpty checks below still work.
        adapter.items = videos == null ? new ArrayList<>() : videos;
        adapter.notifyDataSetChanged();
        ((TextView) views.emptyView).setText(R.string.control_video_empty);
        views.emptyView.setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
        views.listView.setVisibility(adapter.items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        hide();
        // The position indexes adapter.items directly, because the adapter shows one row for each
        // item.
        owner.playVideo(adapter.items.get(position));
    }

    /** The failure footer and the empty view retry. */
    @Override
    public void onClick(View v) {
        // Taps made while a request is running are ignored.
        if (!loading) load();
    }

    /** Fetches the first page of video/list off the main thread. */
    public static final class VideoListRequest implements Runnable {
        public final PanelState panel;
        public final RequestTicket ticket;

        public VideoListRequest(PanelState panel, RequestTicket ticket) {
            this.panel = panel;
            this.ticket = ticket;
        }

        @Override
        public void run() {
            try {
                // Always asks for page 1 with 20 items. Only the records of that page reach the
                // panel.
                PageResult<VideoItem> page = ApiExecutor.execute(MemberApiClient.create().videoList(1, 20));
                // Delivered keeps this request, so onLoaded can still compare its ticket on the
                // main thread.
                panel.mainHandler.post(new Delivered(this, page.records));
            } catch (RuntimeException e) {
                // The failure is passed on with its ticket and runs on the main thread, like a
                // success.
                panel.mainHandler.post(new Failed(ticket, e));
            }
        }
    }

    public static final class Delivered implements Runnable {
        public final VideoListRequest request;
        public final List<VideoItem> videos;

        public Delivered(VideoListRequest request, List<VideoItem> videos) {
            this.request = request;
            this.videos = videos;
        }

        @Override
        public void run() {
            // onLoaded checks the ticket, so stale deliveries have no effect.
            request.panel.onLoaded(request.ticket, videos);
        }
    }

    public static final class Failed implements Runnable {
        public final RequestTicket ticket;
        public final Throwable error;

        public Failed(RequestTicket ticket, Throwable error) {
            this.ticket = ticket;
            this.error = error;
        }

        @Override
        public void run() {
            new ResultHandler(ticket, 0).handleResult(error);
        }
    }

    public static final class Binding {
        public final View rootLayout;

        public Binding(View rootLayout) {
            this.rootLayout = rootLayout;
        }
    }

    public static final class Views {
        /**
         * Looked up under the whole root view, not under the panel view that Binding holds.
         */
        public final View loadingView, emptyView, listView, footerView, footerProgress;
        public final TextView footerText;

        public Views(View root) {
            loadingView = root.findViewById(R.id.video_loading);
            emptyView = root.findViewById(R.id.video_empty);
            listView = root.findViewById(R.id.video_list);
            footerView = root.findViewById(R.id.video_footer);
            footerProgress = root.findViewById(R.id.video_footer_progress);
            footerText = root.findViewById(R.id.video_footer_text);
        }
    }

    /** The videos of the panel, one title a row. */
    public static final class VideoAdapter extends BaseAdapter {
        /**
         * Replaced as a whole by onLoaded rather than changed in place. It starts empty, so
         * animateIn loads on first show.
         */
        public List<VideoItem> items = new ArrayList<>();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the video's own id as the row id.
            return items.get(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows can only be views this method made, so the cast to TextView holds.
            TextView row = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
            // setPadding takes pixels, so the padding is 16 px whatever the screen density.
            row.setPadding(16, 16, 16, 16);
            row.setText(items.get(position).title);
            return row;
        }
    }
}
