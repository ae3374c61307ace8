package unnamed;

import java.io.File;

/**
 * Configuration of the app log: the directory of the per-day files.
 */
public class LogSettings {
    public final File directory;

    public LogSettings(File directory) {
        this.directory = directory;
    }
}
