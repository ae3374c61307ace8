package unnamed;

/** Receives one chart sample. */
public interface SampleSink {
    void dispatchSample(int value, int elapsed, int extra);
}
