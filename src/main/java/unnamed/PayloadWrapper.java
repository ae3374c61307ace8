package unnamed;

/** The reader factory configuration: the registered reader sources. */
public final class PayloadWrapper {
    public final ExerciseEntry[] readerSources;

    public PayloadWrapper(ExerciseEntry[] readerSources) {
        this.readerSources = readerSources;
    }
}
