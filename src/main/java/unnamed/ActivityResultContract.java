package unnamed;

/** The contract registerForActivityResult takes: 3 starts an activity for its result. */
public final class ActivityResultContract extends ResultContract {
    public ActivityResultContract(int type) {
        super(type);
    }
}
