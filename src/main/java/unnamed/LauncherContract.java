package unnamed;

/** The contract registerLauncher takes: 0 picks content, 3 starts an activity for its result. */
public final class LauncherContract extends ResultContract {
    public LauncherContract(byte type) {
        super(type);
    }
}
