/*
 * Looks up five views of the fullscreen player dialog by id, once, from the root the caller
 * passes, and keeps them as final fields typed only as Object.
 */
package unnamed;

import android.view.View;

import com.selrelia.me.member.R;

/** Views of dialog_player_fullscreen. */
public final class PlayerDialogViews {
    public final Object titleText;
    public final Object progressBar;
    public final Object controlsLayout;
    public final Object playerView;
    public final Object container;

    /**
     * Each lookup searches root and its descendants, and a field is null when the layout has no
     * view with that id.
     */
    public PlayerDialogViews(View root) {
        titleText = root.findViewById(R.id.fullscreen_title);
        progressBar = root.findViewById(R.id.fullscreen_progress);
        controlsLayout = root.findViewById(R.id.fullscreen_controls);
        playerView = root.findViewById(R.id.fullscreen_player);
        container = root.findViewById(R.id.fullscreen_container);
    }
}
