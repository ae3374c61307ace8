package unnamed;

import java.util.concurrent.Executor;

/**
 * Scheduler holder: the io scheduler, passed to subscribeOn.
 */
public final class SchedulerFactory {
    private static final SchedulerFactory INSTANCE = new SchedulerFactory();

    public final Executor ioScheduler = BackgroundSchedulers.IO;
    public final Executor backgroundScheduler = BackgroundSchedulers.IO;

    private SchedulerFactory() {
    }

    public static SchedulerFactory get() {
        return INSTANCE;
    }

    public static Executor ioScheduler() {
        return BackgroundSchedulers.IO;
    }
}
