package unnamed;

/**
 * Told how installing the app's startup profile went.
 */
public interface LogSink {
    void logCompressedProfile();

    void onProfileInstallResult(int resultCode, Object error);
}
