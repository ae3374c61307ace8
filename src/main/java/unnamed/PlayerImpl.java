package unnamed;

import android.view.Surface;

/**
 * The player behind the media code's listeners: it hands play/pause and the output surface on to
 * the workout video player (VideoPlayer).
 */
public final class PlayerImpl implements PlayerHandle {
    public final VideoPlayer video;
    public boolean playWhenReady;
    public int playbackSuppression;
    public Surface surface;

    public PlayerImpl(VideoPlayer video) {
        this.video = video;
    }

    /** playerCommand: -1 do not play, 0 wait (transient loss), 1 play. */
    public void updatePlayWhenReady(int playerCommand, int reason, boolean playWhenReady) {
        this.playWhenReady = playWhenReady && playerCommand != -1;
        playbackSuppression = playerCommand == 0 ? reason : 0;
        video.setPlayWhenReady(this.playWhenReady && playerCommand == 1);
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setVideoSurface(Surface surface) {
        this.surface = surface;
    }

    /** The one period of the current video: its URL and duration. */
    public TimelinePeriod getCurrentTimeline() {
        return new TimelinePeriod(video.url, video.getDuration());
    }
}
