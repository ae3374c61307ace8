package unnamed;

/** Forwards a media source's load events to the source list's listener. */
public final class SourceEventForwarder {
    public final SourceList sourceList;

    public SourceEventForwarder(SourceList sourceList) {
        this.sourceList = sourceList;
    }

    /** The media sources of a player and who hears of their loads. */
    public static final class SourceList {
        public final LoadListener eventListener;

        public SourceList(LoadListener eventListener) {
            this.eventListener = eventListener;
        }
    }

    public interface LoadListener {
        void onMediaLoadData(int windowIndex, MediaPeriodKey period, MediaLoadInfo info);
    }
}
