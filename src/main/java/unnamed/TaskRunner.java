/*
 * Runs one deferred action chosen by taskId, casting its three untyped slots differently for each
 * case. The actions are caching a string under the current locale and delivering a call's response
 * or failure to a callback. The others load emoji font metadata on a given executor, refresh a
 * playback queue tracker, forward media load data, run network diagnostics step by step, and bind
 * a surface view for any other id. Any Throwable from a case is rethrown unchanged, checked or
 * not.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;
import android.view.SurfaceView;

import dev.selrelia.mobile.android.network.member.ArticleCacheStore;
import dev.selrelia.mobile.android.network.member.MemberApiClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

public final class TaskRunner implements Runnable {
   public final byte taskId;
   public final Object first;
   public final Object second;
   public final Object third;

   /**
    * Puts the Context into the third slot, which is where cases 0 and 6 read it.
    */
   public TaskRunner(Object first, Context context, Object second, byte taskId) {
      this.taskId = taskId;
      this.first = first;
      this.third = context;
      this.second = second;
   }

   public TaskRunner(Object first, Object second, Object third, byte taskId) {
      this.taskId = taskId;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   @Override
   public final void run() {
      try {
         // taskId selects which deferred action this runnable carries
         switch (this.taskId) {
            case 0: {
               String key = (String) this.first;
               ArticleCacheStore.put((Context) this.third, key, LocaleProvider.currentLocale(), (String) this.second);
               return;
            }
            case 1: {
               CallbackRelay relay = (CallbackRelay) this.first;
               ResultCallback callback = (ResultCallback) this.second;
               ApiResponse response = (ApiResponse) this.third;
               ExecutorCall call = (ExecutorCall) relay.owner;
               // If the underlying call was cancelled, the callback gets an IOException instead of
               // the response that arrived.
               if (call.delegate.isCanceled()) {
                  callback.onFailure(call, new IOException("Canceled"));
               } else {
                  callback.onResponse(call, response);
               }
               return;
            }
            case 2: {
               CallbackRelay relay = (CallbackRelay) this.first;
               ResultCallback callback = (ResultCallback) this.second;
               Throwable error = (Throwable) this.third;
               callback.onFailure((ExecutorCall) relay.owner, error);
               return;
            }
            case 3: {
               BackgroundEmojiLoader loader = (BackgroundEmojiLoader) this.first;
               LoaderCallback loaderCallback = (LoaderCallback) this.second;
               ThreadPoolExecutor executor = (ThreadPoolExecutor) this.third;
               try {
                  EmojiFontConfig config = EmojiSupport.createDefaultConfig(loader.context);
                  // A missing config is thrown so that it reaches onFailed through the same path
                  // as any other failure.
                  if (config == null) {
                     throw new RuntimeException("EmojiCompat font provider not available on this device.");
                  }
                  FontMetadataLoader metadataLoader = (FontMetadataLoader) config.metadataLoader;
                  // The executor is assigned under the loader's lock before loading starts, so the
                  // load can run on it.
                  synchronized (metadataLoader.lock) {
                     metadataLoader.executor = executor;
                  }
                  config.metadataLoader.load(new EmojiLoadCallback(loaderCallback, executor));
               } catch (Throwable e) {
                  loaderCallback.onFailed(e);
                  executor.shutdown();
               }
               return;
            }
            case 4: {
               PeriodQueue queue = (PeriodQueue) this.first;
               PeriodListBuilder builder = (PeriodListBuilder) this.second;
               MediaPeriodKey readingPeriod = (MediaPeriodKey) this.third;
               PlaybackAnalytics analytics = queue.analytics;
               BuiltPeriodList periods = builder.build();
               PeriodQueueTracker tracker = analytics.queueTracker;
               PlayerHandle player = analytics.player;
               Objects.requireNonNull(player);
               // Replaces the tracked queue with a copy of the built list. For a non-empty list,
               // its first entry becomes the playing period, and readingPeriod must then be
               // non-null.
               tracker.queue = ImmutableSequence.copyOf(periods);
               if (!periods.isEmpty()) {
                  tracker.playingPeriod = (MediaPeriodKey) periods.get(0);
                  Objects.requireNonNull(readingPeriod);
                  tracker.readingPeriod = readingPeriod;
               }
               // Computes the current player period only if none is tracked yet; an existing value
               // is kept.
               if (tracker.currentPlayerPeriod == null) {
                  tracker.currentPlayerPeriod = PeriodQueueTracker.findCurrentPlayerPeriod(player, (ImmutableSequence) tracker.queue, (MediaPeriodKey) tracker.playingPeriod, (TimelinePeriod) tracker.period);
               }
               tracker.updateTimelines(((PlayerImpl) player).getCurrentTimeline());
               return;
            }
            case 5: {
               SourceEventForwarder forwarder = (SourceEventForwarder) this.first;
               Pair eventParameters = (Pair) this.second;
               MediaLoadInfo loadInfo = (MediaLoadInfo) this.third;
               // The pair carries the Integer first and the MediaPeriodKey second, in the order
               // the listener takes them.
               forwarder.sourceList.eventListener.onMediaLoadData((Integer) eventParameters.first, (MediaPeriodKey) eventParameters.second, loadInfo);
               return;
            }
            case 6: {
               NetworkDiagnostics diagnostics = (NetworkDiagnostics) this.first;
               Context context = (Context) this.third;
               DiagnosticsListener listener = (DiagnosticsListener) this.second;
               // Every step is pre-filled with a status-1 placeholder so that the final list has
               // one entry per step even when the loop stops early.
               EnumMap<DiagnosticStep, StepResult> results = new EnumMap<>(DiagnosticStep.class);
               for (DiagnosticStep step : DiagnosticStep.values()) {
                  results.put(step, new StepResult(step, 1, null, null, 0L));
               }
               // 1 = finished or failed, 2 = cancelled, 3 = deadline reached
               int outcome = 1;
               try {
                  UrlBuilder urlBuilder = new UrlBuilder();
                  urlBuilder.parse(null, MemberApiClient.BASE_URL);
                  ParsedUrl url = urlBuilder.build();
                  String host = url.host;
                  boolean isHttps = "https".equalsIgnoreCase(url.scheme);
                  String scheme = url.scheme;
                  int defaultPort;
                  if (scheme.equals("http")) {
                     defaultPort = 80;
                  } else if (scheme.equals("https")) {
                     defaultPort = 443;
                  } else {
                     defaultPort = -1;
                  }
                  int port = url.port != defaultPort ? url.port : defaultPort;
                  List addresses = null;
                  boolean proceed = true;
                  for (DiagnosticStep step : DiagnosticStep.values()) {
                     // TLS is skipped for a non-https base URL, recorded with status 7 and posted
                     // at once, before the cancel and deadline checks.
                     if (step == DiagnosticStep.TLS && !isHttps) {
                        StepResult skipped = new StepResult(step, 7, "Plain HTTP, TLS not applicable", null, 0L);
                        results.put(step, skipped);
                        diagnostics.mainHandler.post(new DispatchTask(listener, skipped, (byte) 9));
                     } else {
                        // Before each step: cancellation ends with outcome 2, a passed deadline
                        // with outcome 3, and a failure in an earlier step stops the loop with the
                        // outcome left unchanged.
                        if (diagnostics.cancelled) {
                           outcome = 2;
                           break;
                        }
                        if (System.currentTimeMillis() >= diagnostics.deadlineMillis) {
                           outcome = 3;
                           break;
                        }
                        if (!proceed) {
                           break;
                        }
                        // Starts the step's check against the parsed host and port, passing any
                        // addresses from DNS, and stores the result from awaitResult.
                        StepResult result = diagnostics.awaitResult(step, diagnostics.startCheck(context, step, host, port, addresses), listener);
                        results.put(step, result);
                        if (diagnostics.cancelled) {
                           proceed = false;
                           outcome = 2;
                        } else if (System.currentTimeMillis() >= diagnostics.deadlineMillis) {
                           proceed = false;
                           outcome = 3;
                        } else if (result.status == 3) {
                           if (step == DiagnosticStep.DNS) {
                              addresses = NetworkDiagnostics.collectAddresses();
                           }
                        } else {
                           proceed = false;
                        }
                     }
                  }
               } catch (Exception e) {
                  // An exception still ends in the finally block, reported with outcome 1 and
                  // whatever results were stored.
                  outcome = 1;
               } finally {
                  // Always posts the results in step order with the outcome, marks the run as
                  // finished under the diagnostics lock, and stops its executor. Example:
                  // cancelled after DNS gives the DNS result, status-1 placeholders for the rest,
                  // and outcome 2.
                  ArrayList<StepResult> ordered = new ArrayList<>();
                  for (DiagnosticStep step : DiagnosticStep.values()) {
                     ordered.add(results.get(step));
                  }
                  diagnostics.mainHandler.post(new ResultsTask(listener, ordered, outcome));
                  synchronized (diagnostics) {
                     diagnostics.running = false;
                     diagnostics.activeRun = null;
                  }
                  ExecutorService executor = diagnostics.executor;
                  if (executor != null) {
                     executor.shutdownNow();
                  }
               }
               return;
            }
            // Every taskId from 7 up, and any negative one, lands here.
            default:
               ((SurfaceBinder) this.first).bind((SurfaceView) this.second, (SurfaceTarget) this.third);
               return;
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * The cast to T is unchecked, so the original Throwable is thrown as it is, even a checked one.
    * The RuntimeException return type only lets run write throw rethrow(...).
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
