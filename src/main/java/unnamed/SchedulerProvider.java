package unnamed;

import java.util.concurrent.Executor;

/**
 * Holder of the Rx schedulers under the names the screens use: c, io and ioScheduler are the io
 * scheduler, workScheduler the computation one.
 */
public final class SchedulerProvider {
    private static final SchedulerProvider INSTANCE = new SchedulerProvider();

    public final Executor c = BackgroundSchedulers.IO;
    public final Executor io = BackgroundSchedulers.IO;
    public final Executor ioScheduler = BackgroundSchedulers.IO;
    public final Executor workScheduler = BackgroundSchedulers.COMPUTATION;

    private SchedulerProvider() {
    }

    public static SchedulerProvider a() {
        return INSTANCE;
    }

    public static SchedulerProvider instance() {
        return INSTANCE;
    }

    public static SchedulerProvider getInstance() {
        return INSTANCE;
    }
}
