package unnamed;

/** A holder of two roles: the training screen (activity), and the depth counters of a JSON container reader. */
public final class TrainingHolder {
    public Object activity;
    public int top;
    public int end;

    public TrainingHolder(Object activity) {
        this.activity = activity;
    }

    public TrainingHolder(int top, int end) {
        this.top = top;
        this.end = end;
    }
}
