package unnamed;

import android.content.Context;

import com.dianping.logan.Logan;

import java.io.File;

/**
 * Holds the app log configuration; init starts the log in the app's files directory.
 */
public final class LogDefaults {
    public static LogSettings settings;

    private LogDefaults() {
    }

    public static void init(Context context) {
        settings = new LogSettings(new File(context.getFilesDir(), "logan"));
        Logan.init(settings.directory);
        DateFormats.enabled = true;
    }
}
