package unnamed;

/** The app's log under another name. */
public final class AppLogger {
    private AppLogger() {
    }

    public static void log(String message) {
        DebugLog.log(message);
    }
}
