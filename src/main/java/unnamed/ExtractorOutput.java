package unnamed;

/** Where an extractor reports its tracks and its seek map. */
public interface ExtractorOutput {
    /** Stands in until init hands the real output over; any use of it is a caller's error. */
    ExtractorOutput PLACEHOLDER = new ExtractorOutput() {
        @Override
        public TrackOutput track(int id, int type) {
            throw new IllegalStateException("extractor used before init");
        }

        @Override
        public void endTracks() {
            throw new IllegalStateException("extractor used before init");
        }

        @Override
        public void seekMap(SeekMap seekMap) {
            throw new IllegalStateException("extractor used before init");
        }
    };

    TrackOutput track(int id, int type);

    void endTracks();

    void seekMap(SeekMap seekMap);

    default void setSeekMap(SeekMap seekMap) {
        seekMap(seekMap);
    }
}
