package unnamed;

/** Launcher returned by registerLauncher. */
public class ActivityLauncher extends ResultLauncher {
}
