/*
 * Shifts one wrapped media period along the timeline by offsetUs: positions coming in are reduced
 * by the offset before they reach the wrapped period, and positions it returns are raised by the
 * same amount. Sample streams handed to the caller are ClippedSampleStream wrappers around the
 * wrapped period's own streams, unwrapped on the way in and rewrapped on the way out. The class
 * also sits between the wrapped period and the outer callback, putting itself in place of the
 * source in each callback. prepare must come first, because both callbacks read the callback it
 * stores.
 */
package unnamed;

/** Wraps a {@link MediaPeriod} and offsets its timestamps. */
public final class OffsetMediaPeriod implements MediaPeriod, MediaPeriodCallback {

  public final MediaPeriod mediaPeriod;

  public final long offsetUs;

  public MediaPeriodCallback callback;

  public OffsetMediaPeriod(MediaPeriod mediaPeriod, long offsetUs) {
    this.mediaPeriod = mediaPeriod;
    this.offsetUs = offsetUs;
  }

  @Override
  public long selectTracks(
      TrackSelection[] selections,
      boolean[] mayRetainStreamFlags,
      SampleStream[] streams,
      boolean[] streamResetFlags,
      long positionUs) {
    // Unwraps the caller's streams so the wrapped period receives its own stream objects; a null
    // slot stays null.
    SampleStream[] internalStreams = new SampleStream[streams.length];
    for (int i = 0; i < streams.length; i++) {
      ClippedSampleStream sampleStream = (ClippedSampleStream) streams[i];
      internalStreams[i] = sampleStream != null ? sampleStream.sampleStream : null;
    }
    long selectionOffsetUs =
        mediaPeriod.selectTracks(
            selections,
            mayRetainStreamFlags,
            internalStreams,
            streamResetFlags,
            positionUs - offsetUs);
    // The wrapped period may clear, keep or replace each stream: cleared slots become null,
    // unchanged ones keep their existing wrapper, and new or replaced ones get a fresh
    // ClippedSampleStream with the same offset.
    for (int i = 0; i < streams.length; i++) {
      if (internalStreams[i] == null) {
        streams[i] = null;
      } else if (streams[i] == null
          || ((ClippedSampleStream) streams[i]).sampleStream != internalStreams[i]) {
        streams[i] = new ClippedSampleStream(internalStreams[i], offsetUs);
      }
    }
    // With offsetUs 1,000,000 and positionUs 3,000,000, the wrapped period selects at 2,000,000,
    // and a returned 2,000,000 comes back as 3,000,000.
    return selectionOffsetUs + offsetUs;
  }

  @Override
  public long getBufferedPositionUs() {
    long bufferedPositionUs = mediaPeriod.getBufferedPositionUs();
    // Long.MIN_VALUE passes through unshifted, so adding the offset never turns the sentinel into
    // an ordinary position.
    return bufferedPositionUs == Long.MIN_VALUE ? Long.MIN_VALUE : (bufferedPositionUs + offsetUs);
  }

  @Override
  public void prepare(MediaPeriodCallback callback, long positionUs) {
    // The outer callback is stored before delegating because the wrapped period may report
    // preparation through onPrepared, which dereferences it.
    this.callback = callback;
    long offsetPositionUs = positionUs - offsetUs;
    mediaPeriod.prepare(/* callback= */ this, offsetPositionUs);
  }

  @Override
  public long readDiscontinuity() {
    long discontinuityUs = mediaPeriod.readDiscontinuity();
    // TIME_UNSET is likewise returned unshifted; any other discontinuity is moved back into outer
    // time.
    return discontinuityUs == TimestampAdjuster.TIME_UNSET ? TimestampAdjuster.TIME_UNSET : (discontinuityUs + offsetUs);
  }

  @Override
  public TrackGroupArray getTrackGroups() {
    // Track groups carry no timestamps, so they pass through as they are.
    return mediaPeriod.getTrackGroups();
  }

  @Override
  public long seekToUs(long positionUs) {
    return mediaPeriod.seekToUs(positionUs - offsetUs) + offsetUs;
  }

  @Override
  public boolean continueLoading(LoadingInfo loadingInfo) {
    // A new LoadingInfo carries the shifted playback position; speed and last rebuffer time are
    // copied unchanged because they are not timeline positions.
    long playbackPositionUs = loadingInfo.playbackPositionUs - offsetUs;
    LoadingInfoBuilder offsetLoadingInfoBuilder =
        new LoadingInfoBuilder(0);

    offsetLoadingInfoBuilder.playbackPositionUs = playbackPositionUs;
    offsetLoadingInfoBuilder.playbackSpeed = loadingInfo.playbackSpeed;
    offsetLoadingInfoBuilder.lastRebufferRealtimeMs = loadingInfo.lastRebufferRealtimeMs;

    return mediaPeriod.continueLoading(new LoadingInfo(offsetLoadingInfoBuilder));
  }

  @Override
  public long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters) {
    return offsetUs
        + mediaPeriod.getAdjustedSeekPositionUs(
            positionUs - offsetUs, seekParameters);
  }

  @Override
  public boolean isLoading() {
    return mediaPeriod.isLoading();
  }

  @Override
  public long getNextLoadPositionUs() {
    long nextLoadPositionUs = mediaPeriod.getNextLoadPositionUs();
    // Same sentinel rule as getBufferedPositionUs.
    return nextLoadPositionUs == Long.MIN_VALUE
        ? Long.MIN_VALUE
        : nextLoadPositionUs + offsetUs;
  }

  @Override
  public void reevaluateBuffer(long positionUs) {
    mediaPeriod.reevaluateBuffer(positionUs - offsetUs);
  }

  @Override
  public void maybeThrowPrepareError() {
    mediaPeriod.maybeThrowPrepareError();
  }

  @Override
  public void discardBuffer(long positionUs) {
    mediaPeriod.discardBuffer(positionUs - offsetUs);
  }

  // MediaPeriod.Callback
  @Override
  public void onContinueLoadingRequested(SequenceableLoader source) {
    // Passes this wrapper rather than the source, so the outer callback receives the offset period
    // in both callbacks.
    this.callback.onContinueLoadingRequested(this);
  }

  @Override
  public void onPrepared(MediaPeriod mediaPeriod) {
    this.callback.onPrepared(this);
  }
}
