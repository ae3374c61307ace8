package unnamed;

/**
 * OkHttp Platform.isAndroid: true on the Android runtime.
 */
public final class BuildChecks {
    private BuildChecks() {
    }

    public static boolean isAndroid() {
        return "Dalvik".equals(System.getProperty("java.vm.name"));
    }
}
