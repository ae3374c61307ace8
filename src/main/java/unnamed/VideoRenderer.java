package unnamed;

import android.view.Surface;

/**
 * The video renderer's state: it keeps what the frame callbacks update (output surface, sizes,
 * counters, position) and decodes nothing.
 */
public final class VideoRenderer {
    public RendererHandlerCallback ownerCallback;
    public MediaCodecAdapter codec;
    public boolean reachedEnd;
    public final EventDispatcher eventDispatcher;
    public VideoSize videoSize = VideoSize.UNKNOWN;
    public VideoSize reportedSize;
    public final Counters decoderCounters = new Counters();
    public final FrameState frameState = new FrameState(new Object());
    public Surface outputSurface;
    public boolean firstFrameRendered;
    public PlaybackException pendingError;
    public long positionUs;
    public long lastRenderedUs;

    public VideoRenderer(EventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }

    /** Frame counts: rendered, and dropped in a row and in all. */
    public static final class Counters {
        public int renderedCount;
        public int droppedCount;
        public int maxConsecutiveDropped;
    }

    public void updatePlaybackPosition(long presentationTimeUs) {
        positionUs = presentationTimeUs;
    }

    public void notifyFrameRendered(long presentationTimeUs) {
        lastRenderedUs = presentationTimeUs;
    }

    /** Counts dropped frames: droppedInput input buffers, droppedOutput output buffers. */
    public void updateRange(int droppedInput, int droppedOutput) {
        decoderCounters.droppedCount += droppedInput + droppedOutput;
        decoderCounters.maxConsecutiveDropped = Math.max(decoderCounters.maxConsecutiveDropped, droppedInput + droppedOutput);
    }
}
