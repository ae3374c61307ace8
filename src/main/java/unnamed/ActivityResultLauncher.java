package unnamed;

/** Launcher returned by registerForActivityResult. */
public class ActivityResultLauncher extends ResultLauncher {
}
