/*
 * Registers with a codec adapter as the listener on its own Handler. It then turns each message
 * with what 0 into a 64-bit frame time and applies it to the VideoRenderer. A callback acts only
 * while it is the renderer's ownerCallback and a codec exists, so calls from a replaced adapter
 * are dropped. Rendering a frame updates the playback position, reports size changes, counts the
 * frame, and posts a surface redraw event when the frame status first changes to 3.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Surface;

/**
 * 接收渲染回调消息，把帧的时间戳交给 VideoRenderer 处理。
 */
public final class RendererHandlerCallback implements Handler.Callback {
    public final VideoRenderer player;
    public final Handler handler;

    public RendererHandlerCallback(VideoRenderer player, MediaCodecAdapter adapter) {
        this.player = player;
        this.handler = Util.createHandler(this);
        adapter.setListener(this, handler);
    }

    @Override
    public final boolean handleMessage(Message message) {
        // Returning false lets the Handler's own handleMessage receive other message types.
        if (message.what != 0) {
            return false;
        }
        int arg1 = message.arg1;
        int arg2 = message.arg2;
        // arg1 为高 32 位，arg2 为低 32 位
        long timestampUs = (arg1 & 0xffffffffL) << 32 | 0xffffffffL & arg2;
        renderFrame(timestampUs);
        return true;
    }

    public final void renderFrame(long releaseTimeNs) {
        VideoRenderer player = this.player;
        if (this != player.ownerCallback || player.codec == null) {
            // Stale event.
            return;
        }
        if (releaseTimeNs == Long.MAX_VALUE) {
            // Video frame processing has ended.
            player.reachedEnd = true;
            return;
        }
        try {
            EventDispatcher eventDispatcher = player.eventDispatcher;
            player.updatePlaybackPosition(releaseTimeNs);
            VideoSize videoSize = player.videoSize;
            // Size is reported only when it is known and differs from the last report, so repeated
            // frames don't resend it.
            if (!videoSize.equals(VideoSize.UNKNOWN) && !videoSize.equals(player.reportedSize)) {
                player.reportedSize = videoSize;
                eventDispatcher.reportVideoSize(videoSize);
            }
            player.decoderCounters.renderedCount++;
            FrameState frameState = player.frameState;
            // This is true only when the status changes to 3 from another value, so the redraw
            // event fires once per change rather than once per frame.
            boolean notifyFrameRendered = frameState.status != 3;
            frameState.status = 3;
            frameState.clock.getClass();
            frameState.lastRenderTime = Util.msToUs(SystemClock.elapsedRealtime());
            if (notifyFrameRendered) {
                Surface surface = player.outputSurface;
                if (surface != null) {
                    Handler handler = eventDispatcher.handler;
                    if (handler != null) {
                        long elapsedMs = SystemClock.elapsedRealtime();
                        handler.post(new SurfaceRedrawEvent(eventDispatcher, surface, elapsedMs));
                    }
                    player.firstFrameRendered = true;
                }
            }
            player.notifyFrameRendered(releaseTimeNs);
        } catch (PlaybackException e) {
            player.pendingError = e;
        }
    }
}
