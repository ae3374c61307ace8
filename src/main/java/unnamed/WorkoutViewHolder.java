/*
 * Groups the views of one workout screen, together with a ViewState and a CountdownTimer, into
 * final fields. Each field is set once from the constructor parameter of the same name and type,
 * so the holder is a fixed bundle of references with no behavior of its own and cannot be
 * repointed after construction.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import dev.selrelia.mobile.android.ui.view.CustomButton;
import dev.selrelia.mobile.android.ui.view.LeadLinesView;

public final class WorkoutViewHolder {

    public final LinearLayout rootLayout;
    public final ImageView badgeImage;
    public final ImageView thumbnailImage;
    public final ImageView avatarImage;
    public final FrameLayout mediaFrame;
    public final ImageView iconImage;
    public final ImageView closeImage;
    public final ImageView backImage;
    public final ImageView shareImage;
    public final LinearLayout actionsLayout;
    public final ImageView menuImage;
    public final ImageView emptyImage;
    public final ImageView coverImage;
    public final ImageView playImage;
    public final ImageView pauseImage;
    public final LinearLayout controlsLayout;
    public final ImageView prevImage;
    public final LinearLayout summaryLayout;
    public final ImageView nextImage;
    public final TextView ratingText;
    public final ProgressBar loadingBar;
    public final ViewState model;
    public final CustomButton primaryButton;
    public final CustomButton secondaryButton;
    public final CustomButton tertiaryButton;
    public final CustomButton quaternaryButton;
    public final CustomButton stopButton;
    public final CustomButton pauseButton;
    public final CustomButton resumeButton;
    public final CustomButton skipButton;
    public final CustomButton finishButton;
    public final ImageView statusImage;
    public final TextView titleText;
    public final LeadLinesView leadLinesChart;
    public final LeadLinesView leadLinesOverlay;
    public final LinearLayout ratingLayout;
    public final ImageView detailImage;
    public final ProgressBar syncProgress;
    public final TextView subtitleText;
    public final TextView heartRateText;
    public final TextView caloriesText;
    public final LinearLayout footerLayout;
    public final LinearLayout statsLayout;
    public final ImageView trendUpImage;
    public final ImageView trendDownImage;
    public final ImageView trendFlatImage;
    public final LinearLayout detailsLayout;
    public final TextView timeText;
    public final CountdownTimer timerHolder;
    public final ProgressBar uploadProgress;
    public final FrameLayout videoContainer;
    public final PlayerView playerView;
    public final TextView hintText;

    /**
     * Assigns the parameters in declaration order. Many neighbouring parameters share a type, such
     * as the runs of ImageView and CustomButton arguments, so swapping two of them at a call site
     * still compiles and binds a field to the wrong view.
     */
    public WorkoutViewHolder(LinearLayout rootLayout, ImageView badgeImage, ImageView thumbnailImage,
                            ImageView avatarImage, FrameLayout mediaFrame, ImageView iconImage,
                            ImageView closeImage, ImageView backImage, ImageView shareImage,
                            LinearLayout actionsLayout, ImageView menuImage, ImageView emptyImage,
                            ImageView coverImage, ImageView playImage, ImageView pauseImage,
                            LinearLayout controlsLayout, ImageView prevImage, LinearLayout summaryLayout,
                            ImageView nextImage, TextView ratingText, ProgressBar loadingBar,
                            ViewState model, CustomButton primaryButton, CustomButton secondaryButton,
                            CustomButton tertiaryButton, CustomButton quaternaryButton,
                            CustomButton stopButton, CustomButton pauseButton, CustomButton resumeButton,
                            CustomButton skipButton, CustomButton finishButton, ImageView statusImage,
                            TextView titleText, LeadLinesView leadLinesChart, LeadLinesView leadLinesOverlay,
                            LinearLayout ratingLayout, ImageView detailImage, ProgressBar syncProgress,
                            TextView subtitleText, TextView heartRateText, TextView caloriesText,
                            LinearLayout footerLayout, LinearLayout statsLayout, ImageView trendUpImage,
                            ImageView trendDownImage, ImageView trendFlatImage, LinearLayout detailsLayout,
                            TextView timeText, CountdownTimer timerHolder, ProgressBar uploadProgress,
                            FrameLayout videoContainer, PlayerView playerView, TextView hintText) {
        this.rootLayout = rootLayout;
        this.badgeImage = badgeImage;
        this.thumbnailImage = thumbnailImage;
        this.avatarImage = avatarImage;
        this.mediaFrame = mediaFrame;
        this.iconImage = iconImage;
        this.closeImage = closeImage;
        this.backImage = backImage;
        this.shareImage = shareImage;
        this.actionsLayout = actionsLayout;
        this.menuImage = menuImage;
        this.emptyImage = emptyImage;
        this.coverImage = coverImage;
        this.playImage = playImage;
        this.pauseImage = pauseImage;
        this.controlsLayout = controlsLayout;
        this.prevImage = prevImage;
        this.summaryLayout = summaryLayout;
        this.nextImage = nextImage;
        this.ratingText = ratingText;
        this.loadingBar = loadingBar;
        this.model = model;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.quaternaryButton = quaternaryButton;
        this.stopButton = stopButton;
        this.pauseButton = pauseButton;
        this.resumeButton = resumeButton;
        this.skipButton = skipButton;
        this.finishButton = finishButton;
        this.statusImage = statusImage;
        this.titleText = titleText;
        this.leadLinesChart = leadLinesChart;
        this.leadLinesOverlay = leadLinesOverlay;
        this.ratingLayout = ratingLayout;
        this.detailImage = detailImage;
        this.syncProgress = syncProgress;
        this.subtitleText = subtitleText;
        this.heartRateText = heartRateText;
        this.caloriesText = caloriesText;
        this.footerLayout = footerLayout;
        this.statsLayout = statsLayout;
        this.trendUpImage = trendUpImage;
        this.trendDownImage = trendDownImage;
        this.trendFlatImage = trendFlatImage;
        this.detailsLayout = detailsLayout;
        this.timeText = timeText;
        this.timerHolder = timerHolder;
        this.uploadProgress = uploadProgress;
        this.videoContainer = videoContainer;
        this.playerView = playerView;
        this.hintText = hintText;
    }
}
