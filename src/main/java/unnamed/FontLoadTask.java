/*
 * Packs many small deferred actions into one Runnable. The type byte fixed at construction picks
 * the branch of run() and the class the untyped target is cast to. Most branches make one call on
 * the target. The larger ones count down a tick task, load emoji font metadata for a callback,
 * drive a signal-and-wait worker loop, pause or stop a lifecycle registry, release a video
 * surface, and size a video container between neighbouring views. Any type without its own case is
 * run as a timestamp search.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.Trace;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleRegistry;
import androidx.media3.ui.PlayerView;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import dev.selrelia.mobile.android.ui.activity.FeedbackActivity;
import dev.selrelia.mobile.android.ui.activity.TrainingControlActivity;

import java.nio.MappedByteBuffer;

public final class FontLoadTask
implements Runnable
{
	/**
	 * Must match the target's class as cast in run(), or run() throws ClassCastException.
	 */
	public final byte type;
	public final Object target;

	/**
	 * The builder is not stored, and this form always creates a message-delivery task (type 9).
	 */
	public FontLoadTask(WeightsBuilder builder, QueuedMessage message)
	{
		this.type = 9;
		this.target = message;
	}

	public FontLoadTask(Object target, byte type)
	{
		this.type = type;
		this.target = target;
	}

	/**
	 * Fetches the font, builds a typeface, memory-maps the font file and parses its metadata into
	 * a repository, then passes the repository or any thrown error to the loader's callback;
	 * cleanup runs on both paths.
	 */
	private void loadFontMetadata()
	{
		FontRequestLoader loader = (FontRequestLoader) this.target;

		// Returns before fetching when no callback is registered, since no one would receive the
		// result.
		synchronized (loader.lock)
		{
			if (loader.callback == null) {
				return;
			}
		}

		try
		{
			final FontFetchResult result = loader.fetchFonts();
			int resultCode = result.statusCode;

			if (resultCode == 2)
			{
				Object lock = loader.lock;
				synchronized (lock) {}
			}
			// Any status other than zero, including 2, is thrown and ends in the error path below.
			if (resultCode != 0) {
				throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
			}

			final EmojiMetadataRepo repo;
			try
			{
				// Each beginSection gets exactly one endSection on both the normal and the thrown
				// path: the inner catch closes the parse section and the outer catch closes this
				// one before rethrowing.
				Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");

				final Typeface typeface = TypefaceCreator.impl.createTypeface(loader.context, new FontFetchResult[] {result}, 0);
				final MappedByteBuffer buffer = LoadCallback.openMappedFile(loader.context, result.path);

				if ((buffer == null) || (typeface == null)) {
					throw new RuntimeException("Unable to open file.");
				}

				try
				{
					Trace.beginSection("EmojiCompat.MetadataRepo.create");

					repo = new EmojiMetadataRepo(typeface, MetadataParser.parse(buffer));

				}
				catch (Throwable error)
				{
					Trace.endSection();
					throw error;
				}

				Trace.endSection();
			}
			catch (Throwable error)
			{
				Trace.endSection();
				throw error;
			}

			Trace.endSection();

			// The callback is checked again under the lock because it can change while loading
			// runs unlocked.
			synchronized (loader.lock)
			{
				if (loader.callback != null) {
					loader.callback.onSuccess(repo);
				}
			}

			loader.cleanup();

		}
		catch (Throwable error)
		{
			synchronized (loader.lock)
			{
				if (loader.callback != null) {
					loader.callback.onError(error);
				}
			}

			loader.cleanup();
		}
	}

	@Override
	public final void run()
	{
		switch (this.type)
		{
			case 0:
				{
					// Each run uses up one tick while not cancelled. Only the run that brings the
					// count to exactly zero calls complete(); going below zero records an
					// IllegalStateException instead. Example: with 2 ticks left, the first run
					// leaves 1 and returns, and the second reaches 0 and completes.
					CountdownTask task = ((CountdownTask) this.target);

					synchronized (task.lock) {
						if (!task.cancelled)
						{
							task.remainingTicks--;

							if (task.remainingTicks > 0L) {
								return;
							}

							if (task.remainingTicks < 0L)
							{
								IllegalStateException exception = new IllegalStateException();

								// Taking the same monitor again is allowed because Java monitors
								// are reentrant.
								synchronized (task.lock) {
									task.error = exception;
								}
							}
							else {
								task.complete();
							}
						}
						return;
					}
				}
			case 1:
				((CarouselLayoutManager) this.target).refreshKeylineState();
				return;
			case 2:
				((ScrollableView) this.target).update(true);
				return;
			case 3:
				{
					PendingRunnableHolder holder = (PendingRunnableHolder) this.target;
					Runnable runnable = holder.pendingRunnable;
					if (runnable != null)
					{
						runnable.run();
						// The holder is cleared only after the runnable returns normally; if it
						// throws, the runnable stays pending.
						holder.pendingRunnable = null;
					}
					return;
				}
			case 4:
				ComponentDialog.invokeSuperOnBackPressed((ComponentDialog) this.target);
				return;
			case 5:
				{
					ExtractionTask task = (ExtractionTask) this.target;

					task.sendEvent(task.currentTime(), 1028, new TaggedHandler((byte) 23));
					task.pipeline.flush();
					return;
				}
			case 6:
				{
					ProgressTracker tracker = (ProgressTracker) this.target;
					// Flags the player state for refresh once at least 300000 ms (five minutes)
					// have built up, then restarts the count from zero.
					if (tracker.elapsedMs >= 300000L)
					{
						((PlayerState) tracker.playerHolder.state).shouldRefresh = true;
						tracker.elapsedMs = 0L;
					}
					return;
				}
			case 7:
				((ButtonController) this.target).update(false);
				return;
			case 8:
				{
					DropdownController controller = (DropdownController) this.target;
					// The popup state is read once, so update and the remembered wasShowing always
					// agree.
					boolean isPopupShowing = controller.autoCompleteView.isPopupShowing();
					controller.update(isPopupShowing);
					controller.wasShowing = isPopupShowing;
					return;
				}
			case 9:
				{
					QueuedMessage message = (QueuedMessage) this.target;
					try
					{
						synchronized (message) {}
						try {
							message.target.deliverMessage(message.messageType, message.payload);
						} finally {
							// The finally block marks the message processed even when delivery
							// throws. A PlayerException is then logged and reported, while other
							// exceptions propagate.
							message.setProcessed(true);
						}
					}
					catch (PlayerException exception)
					{
						Logger.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", exception);
						ErrorReporter2.report(exception);
					}
					return;
				}
			case 10:
				{
					FeedbackActivity activity = (FeedbackActivity) this.target;
					activity.photoPicker.launch("image/*");
					return;
				}
			case 11:
				this.loadFontMetadata();
				return;
			case 12:
				{
					WorkerLoop loop = (WorkerLoop) this.target;

					while (!loop.stopped) {
						loop.lock.lock();

						try
						{
							// Both flags are rechecked after each wakeup, so a spurious wakeup
							// goes back to waiting.
							while ((!loop.signaled) && (!loop.stopped))
							{
								loop.signal.await();
							}
						}
						catch (InterruptedException exception)
						{
							// Restores the interrupt flag that await cleared, then leaves the loop
							// so the completion task still runs.
							Thread.currentThread().interrupt();
							break;
						}
						finally
						{
							loop.lock.unlock();
						}

						// The flags are read again after unlocking, so a stop set in the meantime
						// skips the task.
						if ((loop.signaled) && (!loop.stopped))
						{
							try
							{
								loop.task.run();
							}
							catch (Exception e)
							{
								// Task failures are printed and swallowed so one failure does not
								// end the loop.
								e.printStackTrace();
							}
						}
					}
					CompletionTask runnable = loop.completion;
					if (runnable != null)
					{
						try
						{
							runnable.run();
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
					return;
				}
			case 13:
				((CounterHolder) this.target).count.decrementAndGet();
				return;
			case 14:
				((RefreshController) this.target).refresh();
				return;
			case 15:
				((PlayerView) this.target).invalidate();
				return;
			case 16:
				{
					LifecycleState state = (LifecycleState) this.target;
					LifecycleRegistry registry = state.registry;
					// ON_PAUSE is sent only when nothing is resumed. ON_STOP follows only when
					// nothing is started and a pause has been recorded, so a stop never comes
					// before a pause.
					if (state.resumedCount == 0)
					{
						state.paused = true;
						registry.handleLifecycleEvent(LifecycleEvent.ON_PAUSE);
					}
					if ((state.startedCount == 0) && (state.paused))
					{
						registry.handleLifecycleEvent(LifecycleEvent.ON_STOP);
						state.stopped = true;
					}
					return;
				}
			case 17:
				((Updatable) this.target).update();
				return;
			case 18:
				{
					SideSheetRunnable runnable = (SideSheetRunnable) this.target;
					// Clearing the flag first lets a new settle be scheduled. While the drag
					// helper is still settling it keeps moving toward the target state; otherwise,
					// if the behaviour is in state 2, it jumps straight there.
					runnable.scheduled = false;
					SideSheetBehavior behavior = (SideSheetBehavior) runnable.behavior;
					ViewPredicate sheetRef = behavior.viewDragHelper;
					if ((sheetRef != null) && (sheetRef.isSettling()))
					{
						runnable.continueSettling(runnable.state);
					}
					else if (behavior.state == 2) {
						behavior.setStateInternal(runnable.state);
					}
					return;
				}
			case 19:
				{
					VideoSurfaceHolder holder = (VideoSurfaceHolder) this.target;
					Surface surface = holder.surface;

					// Detaches the surface from each listener's player before it is released.
					if (surface != null) {
						for (SurfaceListener listener : holder.listeners) {
							listener.player.setVideoSurface(null);
						}
					}
					SurfaceTexture surfaceTexture = holder.surfaceTexture;

					if (surfaceTexture != null) {
						surfaceTexture.release();
					}
					if (surface != null) {
						surface.release();
					}
					// Nulling both fields makes a second run release nothing.
					holder.surfaceTexture = null;
					holder.surface = null;
					return;
				}
			case 20:
				{
					TextInputLayout layout = (TextInputLayout) this.target;
					layout.editText.requestLayout();
					return;
				}
			case 21:
				{
					TrainingControlActivity activity = (TrainingControlActivity)((ActivityHolder) this.target).activity;

					(activity.pulseAnimator = ValueAnimator.ofFloat(0.0F, 1.0F)).setRepeatMode(ValueAnimator.RESTART);
					activity.pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
					activity.pulseAnimator.setDuration(1000);
					return;
				}
			case 22:
				{
					TrainingControlActivity activity = (TrainingControlActivity)((TrainingHolder) this.target).activity;

					activity.showSportFinishDialog();
					return;
				}
			case 23:
				{
					LayoutHolder holder = (LayoutHolder) this.target;
					WorkoutViewHolder viewHolder = holder.viewHolder;
					View mediaFrame = viewHolder.mediaFrame;
					int width = mediaFrame.getWidth();
					int height = mediaFrame.getHeight();
					// A frame with no size has not been laid out yet, so this pass is dropped.
					if ((width == 0) || (height == 0)) {
						return;
					}

					View[] dataViews = {viewHolder.primaryButton, viewHolder.secondaryButton, viewHolder.tertiaryButton, viewHolder.quaternaryButton};
					// right becomes the furthest right edge of the data views and left the
					// leftmost start of the control views, both in window coordinates; zero marks
					// "none found".
					int left = 0;
					int right = 0;
					for (View view : dataViews) {
						if ((view != null) && (view.getWidth() != 0)) {
							int[] location = new int[2];
							view.getLocationInWindow(location);
							right = Math.max(right, location[0] + view.getWidth());
						}
					}

					View[] controlViews = {viewHolder.stopButton, viewHolder.pauseButton, viewHolder.resumeButton, viewHolder.skipButton, viewHolder.finishButton};
					for (View view : controlViews) {
						if ((view != null) && (view.getWidth() != 0)) {
							int[] location = new int[2];
							view.getLocationInWindow(location);
							left = (left == 0) ? location[0] : Math.min(left, location[0]);
						}
					}

					View cardLayout = viewHolder.summaryLayout;
					int bottom = 0;
					if (cardLayout.getWidth() != 0) {
						int[] location = new int[2];
						cardLayout.getLocationInWindow(location);
						bottom = location[1];
					}

					// An edge still at zero means a reference view had no width, so no region can
					// be worked out.
					if ((right == 0) || (left == 0) || (bottom == 0)) {
						return;
					}

					int[] frameLocation = new int[2];
					mediaFrame.getLocationInWindow(frameLocation);

					// Fit the video between the data and control views, at most 19:9 wide, centred horizontally.
					int regionLeft = (right - frameLocation[0]) + holder.dp(20);
					int regionRight = (left - frameLocation[0]) - holder.dp(20);
					int regionTop = holder.dp(10);
					int regionBottom = (bottom - frameLocation[1]) - holder.dp(10);
					int regionWidth = regionRight - regionLeft;
					int regionHeight = regionBottom - regionTop;

					// Example: dp(20) gives 40 and dp(10) gives 20, the frame is at (0,0), right
					// is 300, left is 1500 and bottom is 300. The region is 340 to 1460 wide
					// (1120) and 20 to 280 high (260). The cap 260*19/9 rounds to 549, so the
					// width is 549 and the start margin is 340+(1120-549)/2 = 625.
					if ((regionWidth > 0) && (regionHeight > 0)) {
						int maxVideoWidth = Math.round((float) regionHeight * 19.0F / 9.0F);
						int videoWidth = Math.min(regionWidth, maxVideoWidth);
						FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(videoWidth, regionHeight);
						layoutParams.setMarginStart(regionLeft + (regionWidth - videoWidth) / 2);
						layoutParams.topMargin = regionTop;
						viewHolder.videoContainer.setLayoutParams(layoutParams);
					}
					return;
				}
			default:
				((PcrTimestampSearcher) this.target).search();
		}
	}
}
