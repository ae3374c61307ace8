package unnamed;

/** Launcher returned by registerForResult. */
public class RecordLauncher extends ResultLauncher {
}
