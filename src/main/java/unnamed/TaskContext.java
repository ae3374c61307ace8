package unnamed;

/** Media that was loaded: its track type (0/2 video, 1 audio, 3 text) and format. */
public final class TaskContext {
    public final int slot;
    public final Format format;

    public TaskContext(int slot, Format format) {
        this.slot = slot;
        this.format = format;
    }
}
