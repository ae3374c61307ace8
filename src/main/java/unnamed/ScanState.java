package unnamed;

/** Set once a box has connected in this run of the app. */
public final class ScanState {
    public static volatile boolean active;
}
