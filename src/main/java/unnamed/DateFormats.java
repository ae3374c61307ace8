package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date format of the app log, whose first ten characters are the day ("yyyy-MM-dd"), and whether
 * the log has been started.
 */
public final class DateFormats {
    public static boolean enabled;
    public static final ThreadLocal<SimpleDateFormat> dateFormat =
            ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US));

    private DateFormats() {
    }
}
