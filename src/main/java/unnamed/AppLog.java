package unnamed;

/** The app's log under the name the login code uses. */
public final class AppLog {
    private AppLog() {
    }

    public static void debug(String message) {
        DebugLog.debug(message);
    }

    public static void log(int priority, String tag, String message) {
        DebugLog.log(priority, tag, message);
    }

    public static void error(String message) {
        DebugLog.error(message);
    }
}
