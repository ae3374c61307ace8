/*
 * Stand-in for the media3 player behind the app's VideoPlayer (no decoder, no renderer): it
 * fetches the video from its URL to learn that it loads and how long it is (taken as 1 Mbit/s),
 * then plays on a clock: loading (buffering), ready, playing, paused and ended, with position and
 * duration. A URL that cannot be fetched ends in the error state.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Simulates playback without decoding: prepare downloads the whole body on a daemon thread just to
 * count bytes, then posts the result to the main looper, which drops any load whose loadId is no
 * longer current. Position is a saved base plus real time elapsed since clockStart, and a 500 ms
 * tick reports progress until the position reaches the duration, then switches to ENDED.
 */
public class VideoPlayer {
    public static final int STATE_IDLE = 1;
    public static final int STATE_BUFFERING = 2;
    public static final int STATE_READY = 3;
    public static final int STATE_ENDED = 4;
    public static final long TICK_MS = 500L;

    /** Told on the main thread whenever the state, play flag or error changes. */
    public interface Listener {
        void onPlayerChanged(VideoPlayer player);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    public Listener listener;
    public String url;
    public int state = STATE_IDLE;
    public boolean playWhenReady;
    public Exception error;
    public long durationMs;
    private long positionMs;
    private long clockStart;
    private int loadId;

    public void setMediaUrl(String url) {
        this.url = url;
        positionMs = 0;
        durationMs = 0;
        error = null;
        state = STATE_IDLE;
        handler.removeCallbacks(tick);
    }

    /** Starts loading the media; the state becomes READY, or IDLE with an error. */
    public void prepare() {
        int id = ++loadId;
        state = STATE_BUFFERING;
        changed();
        String source = url;
        Thread loader = new Thread(() -> {
            long length = -1;
            Exception failure = null;
            try {
                length = fetchLength(source);
            } catch (IOException | RuntimeException e) {
                failure = e;
            }
            long bytes = length;
            Exception failed = failure;
            handler.post(() -> onLoaded(id, bytes, failed));
        }, "VideoPlayer-load");
        loader.setDaemon(true);
        loader.start();
    }

    private static long fetchLength(String source) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
        try {
            if (connection.getResponseCode() / 100 != 2) throw new IOException("HTTP " + connection.getResponseCode());
            long length = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream()) {
                for (int n; (n = in.read(buffer)) > 0; ) length += n;
            }
            return length;
        } finally {
            connection.disconnect();
        }
    }

    private void onLoaded(int id, long bytes, Exception failure) {
        if (id != loadId) return;
        if (failure != null) {
            error = failure;
            state = STATE_IDLE;
        } else {
            // Duration is the byte count at 1 Mbit/s with a 5 s floor (250,000 bytes gives 2000
            // ms, raised to 5000), where media3 reads it from the media itself.
            durationMs = Math.max(5000L, bytes * 8 / 1000);
            state = STATE_READY;
            if (playWhenReady) startClock();
        }
        changed();
    }

    public void setPlayWhenReady(boolean play) {
        if (play == playWhenReady) return;
        if (!play) positionMs = getCurrentPosition();
        playWhenReady = play;
        if (play && state == STATE_READY) startClock();
        if (!play) handler.removeCallbacks(tick);
        changed();
    }

    public boolean isPlaying() {
        return playWhenReady && state == STATE_READY;
    }

    public long getCurrentPosition() {
        if (!isPlaying()) return positionMs;
        return Math.min(durationMs, positionMs + SystemClock.elapsedRealtime() - clockStart);
    }

    public long getDuration() {
        return durationMs;
    }

    public int getCurrentIndex() {
        return 0;
    }

    public void seekTo(int index, long position, boolean resetPosition) {
        positionMs = Math.max(0, durationMs > 0 ? Math.min(position, durationMs) : position);
        clockStart = SystemClock.elapsedRealtime();
        if (state == STATE_ENDED && positionMs < durationMs) state = STATE_READY;
        changed();
    }

    public void release() {
        loadId++;
        handler.removeCallbacks(tick);
        playWhenReady = false;
        state = STATE_IDLE;
    }

    public String describe() {
        String name = state == STATE_BUFFERING ? "loading" : state == STATE_ENDED ? "ended"
                : state == STATE_READY ? (playWhenReady ? "playing" : "paused") : error != null ? "error" : "idle";
        return name + " " + getCurrentPosition() / 1000 + "/" + durationMs / 1000 + " s";
    }

    private void startClock() {
        clockStart = SystemClock.elapsedRealtime();
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MS);
    }

    private void tick() {
        if (!isPlaying()) return;
        if (getCurrentPosition() >= durationMs) {
            positionMs = durationMs;
            state = STATE_ENDED;
            playWhenReady = false;
            changed();
            return;
        }
        changed();
        handler.postDelayed(tick, TICK_MS);
    }

    private void changed() {
        if (listener != null) listener.onPlayerChanged(this);
    }
}
