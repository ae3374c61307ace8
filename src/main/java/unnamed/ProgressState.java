package unnamed;

/** Where an event happened: the timeline, the chunk index in it and the period, if any. */
public final class ProgressState {
    public final LocaleConfig timeline;
    public final LabelContext labelContext;
    public final int index;
    /** Null when the event belongs to no period. */
    public final LabelSource checkpoint;
    public final LabelSource labelSource;

    public ProgressState(LocaleConfig timeline, int index, LabelSource checkpoint) {
        this.timeline = timeline;
        this.labelContext = timeline;
        this.index = index;
        this.checkpoint = checkpoint;
        this.labelSource = checkpoint;
    }
}
