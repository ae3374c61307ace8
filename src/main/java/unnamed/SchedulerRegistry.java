package unnamed;

/**
 * Rx scheduler registry: current() is the scheduler new sources default to (io).
 */
public final class SchedulerRegistry {
    public static final SchedulerRegistry instance = new SchedulerRegistry();

    private SchedulerRegistry() {
    }

    public Object current() {
        return BackgroundSchedulers.IO;
    }
}
