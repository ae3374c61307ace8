/*
 * Implements many callback interfaces in one class. Each method casts the shared target field to
 * the type it needs, so an instance only works for the methods whose cast matches what target
 * holds, and other calls throw ClassCastException. Target is set directly, by the one-argument
 * constructor, or chosen from a mode byte. The methods cover counters, list layout queries,
 * keyboard and focus handling, splash theming, profile-install logging, string splitting, pool
 * dispatch, subtitle parsing and audio error reporting. They hand their work to the target or post
 * events to a Handler rather than keeping state here.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.Surface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.profileinstaller.ProfileInstallReceiver;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.ui.activity.SplashActivity;
import dev.selrelia.mobile.android.ui.activity.WeightListActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 多用途回调实现：各接口方法按自身用途解释同一个 target 对象。
 */
public class MultiDelegate implements FrameCounter, SurfaceCallback, MarginProvider, LogSink,
        PoolRunner, AsyncTask, EventSink, ChildProvider, ItemCounter, ResultListener {
    /**
     * Read by the methods that cast it, and its runtime type must match that cast. hideKeyboard
     * and focusRootView do nothing when it is null.
     */
    public java.lang.Object target;

    /**
     * Mode 5 gives a ByteWrapper, the type parseWebvtt reads. Mode 15 gives a ModeDispatcher.
     * Every other value, negatives included, gives a DelayedQueue built with 500.
     */
    public MultiDelegate(byte mode) {
        // 按 mode 选择要持有的对象
        switch (mode) {
            case 5:
                target = new ByteWrapper();
                return;
            case 15:
                target = new ModeDispatcher((byte) 28);
                return;
            default:
                target = new DelayedQueue(500L);
                return;
        }
    }

    /**
     * Leaves target null, so it must be assigned before any method that uses it is called.
     */
    public MultiDelegate() {
    }

    public MultiDelegate(java.lang.Object target) {
        this.target = target;
    }

    /**
     * Adds delta with a compare-and-set loop so concurrent callers never lose an update, then
     * flushes once after the swap succeeds. A zero or negative delta returns without touching the
     * count or flushing.
     */
    @Override
    public void increaseCounter(long delta) {
        CounterHolder holder = (CounterHolder) target;
        if (delta > 0) {
            AtomicLong count = holder.count;
            long current, next;
            do {
                current = count.get();
                next = current + delta;
                // 溢出时封顶
                if (next < 0) {
                    // Example: a current value of Long.MAX_VALUE - 2 plus delta 5 wraps to a
                    // negative sum, so next becomes Long.MAX_VALUE, and later additions keep it
                    // pinned there.
                    next = Long.MAX_VALUE;
                }
            } while (!count.compareAndSet(current, next));
            holder.flush();
        }
    }

    @Override
    public int getRemainingCount() {
        RecyclerHost recycler = (RecyclerHost) target;
        // Subtracts the header count from totalCount: 12 items with 2 headers gives 10.
        return recycler.totalCount - recycler.headerCount();
    }

    /**
     * Hides the keyboard using the target view's window token. A null target does nothing.
     */
    public void hideKeyboard() {
        View view = (View) target;
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)
                    view.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Returns the x where the item's left inset and margin begin: left 100, inset 4 and margin 8
     * give 88. The item's layout params must be ItemLayoutParams.
     */
    @Override
    public int getLeftMarginEdge(View itemView) {
        ItemLayoutParams lp = (ItemLayoutParams) itemView.getLayoutParams();
        return itemView.getLeft() - lp.insets.left - lp.leftMargin;
    }

    /**
     * Mirrors the left edge: right 300 plus inset 4 plus margin 8 gives 312.
     */
    @Override
    public int getRightMarginEdge(View itemView) {
        ItemLayoutParams lp = (ItemLayoutParams) itemView.getLayoutParams();
        return itemView.getRight() + lp.insets.right + lp.rightMargin;
    }

    @Override
    public void refresh() {
        WeightListActivity activity = (WeightListActivity) target;
        activity.refreshWeightList();
    }

    /**
     * With no output surface, nothing happens. Otherwise a redraw event stamped with
     * elapsed-realtime milliseconds is posted only if the dispatcher has a handler, yet
     * firstFrameRendered is set either way.
     */
    @Override
    public void signalFirstFrame() {
        VideoRenderer renderer = (VideoRenderer) target;
        Surface surface = renderer.outputSurface;
        if (surface != null) {
            EventDispatcher eventDispatcher = renderer.eventDispatcher;
            Handler handler = eventDispatcher.handler;
            if (handler != null) {
                long elapsedMs = SystemClock.elapsedRealtime();
                handler.post(new SurfaceRedrawEvent(eventDispatcher, surface, elapsedMs));
            }
            renderer.firstFrameRendered = true;
        }
    }

    @Override
    public void clearSurfaceState() {
        VideoRenderer renderer = (VideoRenderer) target;
        if (renderer.outputSurface != null) {
            renderer.updateRange(0, 1);
        }
    }

    public void install() {
        applySplashTheme();
    }

    /**
     * Resolves each splash attribute into one reused TypedValue. The activity switches to the
     * post-splash theme only when that attribute resolves to a nonzero resource id.
     */
    public void applySplashTheme() {
        TypedValue value = new TypedValue();
        SplashActivity activity = (SplashActivity) target;
        Resources.Theme theme = activity.getTheme();
        theme.resolveAttribute(R.attr.windowSplashScreenBackground, value, true);
        if (theme.resolveAttribute(R.attr.windowSplashScreenAnimatedIcon, value, true)) {
            theme.getDrawable(value.resourceId);
        }
        theme.resolveAttribute(R.attr.splashScreenIconSize, value, true);
        if (theme.resolveAttribute(R.attr.postSplashScreenTheme, value, true)) {
            int postTheme = value.resourceId;
            if (postTheme != 0) {
                activity.setTheme(postTheme);
            }
        }
    }

    @Override
    public void logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Maps the code to its name and logs it. Codes 6 to 8 are logged as errors with the throwable
     * and all others at debug level, and codes without a name, such as 9, log an empty message.
     * The code then becomes the receiver's result code.
     */
    @Override
    public void onProfileInstallResult(int resultCode, Object throwable) {
        String str = "";
        switch (resultCode) {
            case 1: str = "RESULT_INSTALL_SUCCESS"; break;
            case 2: str = "RESULT_ALREADY_INSTALLED"; break;
            case 3: str = "RESULT_UNSUPPORTED_ART_VERSION"; break;
            case 4: str = "RESULT_NOT_WRITABLE"; break;
            case 5: str = "RESULT_DESIRED_FORMAT_UNSUPPORTED"; break;
            case 6: str = "RESULT_BASELINE_PROFILE_NOT_FOUND"; break;
            case 7: str = "RESULT_IO_EXCEPTION"; break;
            case 8: str = "RESULT_PARSE_EXCEPTION"; break;
            case 10: str = "RESULT_INSTALL_SKIP_FILE_SUCCESS"; break;
            case 11: str = "RESULT_DELETE_SKIP_FILE_SUCCESS"; break;
            default: break;
        }
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", str, (Throwable) throwable);
        } else {
            Log.d("ProfileInstaller", str);
        }
        ((ProfileInstallReceiver) target).setResultCode(resultCode);
    }

    /**
     * Drains a SplitIterator, built from the ViewWrapper target, this instance and the sequence,
     * into a list and returns it unmodifiable.
     */
    public List splitToList(CharSequence sequence) {
        // Throws NullPointerException for a null sequence before any work starts.
        sequence.getClass();
        ViewWrapper splitter = (ViewWrapper) target;
        SplitIterator iterator = new SplitIterator(splitter, this, sequence);
        ArrayList list = new ArrayList();
        while (iterator.hasNext()) {
            list.add((String) iterator.next());
        }
        return Collections.unmodifiableList(list);
    }

    /**
     * Picks a worker round-robin from the slot held by the pool and runs the job with a timeout
     * argument of -1 nanoseconds.
     */
    @Override
    public java.lang.Object runOnPool(java.lang.Object job) {
        Job typedJob = (Job) job;
        WorkerPool pool = (WorkerPool) target;
        Slot slot = (Slot) pool.slots.get();
        int size = slot.size;
        // Example: size 3 and cursor 7 pick worker 1 and leave the cursor at 8. An empty slot uses
        // WorkerPool.fallback, so the modulo never divides by zero.
        return (size == 0 ? WorkerPool.fallback : slot.workers[(int) (slot.cursor++ % size)])
                .run(typedJob, -1L, TimeUnit.NANOSECONDS);
    }

    @Override
    public int getItemCount() {
        return ((RecyclerHost) target).itemCount();
    }

    @Override
    public View getChildAt(int index) {
        return ((RecyclerHost) target).viewAt(index);
    }

    /* 解析 MP4 封装的 WebVTT 字幕盒，把得到的字幕交给 callback。 */
    @Override
    public void parseWebvtt(byte[] data, int offset, int length,
            ParserFactory options,
            ActionCallback callback) {
        // The limit is offset + length, so reading stops at the end of the given range rather than
        // at the end of the array.
        ByteWrapper wrapped = (ByteWrapper) this.target;
        wrapped.setData(length + offset, data);
        wrapped.setPosition(offset);
        ArrayList cues = new ArrayList();
        // Each top-level box begins with an 8-byte size and type, and the assertion rejects a
        // trailing fragment shorter than that.
        while (wrapped.remaining() > 0) {
            Assertions.checkArgument("Incomplete Mp4Webvtt Top Level box header found.",
                    wrapped.remaining() >= 8);
            int boxSize = wrapped.readInt();
            int boxType = wrapped.readInt();
            if (boxType == 1987343459) { // vttc
                // innerLimit counts the cue box bytes left after its header. Each child uses 8
                // header bytes plus its body.
                int innerLimit = boxSize - 8;
                CharSequence text = null;
                CueBuilder builder = null;
                while (innerLimit > 0) {
                    Assertions.checkArgument("Incomplete vtt cue box header found.", innerLimit >= 8);
                    int inner = wrapped.readInt();
                    int innerType = wrapped.readInt();
                    // headerBytes is the child's body length. The body is decoded as UTF-8 and
                    // then skipped, so a child of size 20 yields a 12-byte string and lowers
                    // innerLimit by 20.
                    int headerBytes = inner - 8;
                    String raw = new String(wrapped.data, wrapped.position, headerBytes,
                            StandardCharsets.UTF_8);
                    wrapped.skip(headerBytes);
                    innerLimit = (innerLimit - 8) - headerBytes;
                    // Settings produce the builder, and a later settings child replaces an earlier
                    // one. A payload sets the text, and other child types are read and ignored.
                    if (innerType == 1937011815) { // sttg
                        CueParser parser = new CueParser();
                        WebvttParser.parseSettings(raw, parser);
                        builder = parser.build();
                    } else if (innerType == 1885436268) { // payl
                        text = WebvttParser.parseText(null, raw.trim(), Collections.emptyList());
                    }
                }
                // A cue box with no payload still yields a cue, with empty text.
                if (text == null) {
                    text = "";
                }
                SubtitleCue cue;
                if (builder != null) {
                    builder.text = text;
                    cue = builder.build();
                } else {
                    // Without settings, a default CueParser supplies the builder.
                    CueParser parser = new CueParser();
                    parser.text = text;
                    cue = parser.build().build();
                }
                cues.add(cue);
            } else {
                // Non-cue boxes are skipped whole by their declared size.
                wrapped.skip(boxSize - 8);
            }
        }
        // All cues from the sample go out in one event, even when the list is empty.
        callback.accept(new TimedEvent(cues, -9223372036854775807L, -9223372036854775807L));
    }

    /**
     * Always logs the error. It then posts an ErrorEvent only when the PlayerState target's
     * dispatcher has a handler.
     */
    public void onAudioSinkError(Exception exception) {
        Logger.error("MediaCodecAudioRenderer", "Audio sink error", exception);
        PlayerState state = (PlayerState) this.target;
        EventDispatcher dispatcher = state.eventDispatcher;
        Handler handler = dispatcher.handler;
        if (handler != null) {
            handler.post(new ErrorEvent(dispatcher, exception, (byte) 4));
        }
    }

    /**
     * Chooses the view to focus. That is the target itself if it is in edit mode or is a text
     * editor, with focus requested on it. Otherwise it is the root's focused view, and failing
     * that the root's content view. FocusRunnable is posted to that view only if it has window
     * focus, and a null target does nothing.
     */
    public void focusRootView() {
        View view = (View) target;
        if (view != null) {
            View focusedView;
            if (view.isInEditMode() || view.onCheckIsTextEditor()) {
                view.requestFocus();
                focusedView = view;
            } else {
                focusedView = view.getRootView().findFocus();
            }
            if (focusedView == null) {
                focusedView = view.getRootView().findViewById(android.R.id.content);
            }
            if (focusedView != null && focusedView.hasWindowFocus()) {
                focusedView.post(new FocusRunnable(focusedView, (byte) 0));
            }
        }
    }
}
