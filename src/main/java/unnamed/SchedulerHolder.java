package unnamed;

import java.util.concurrent.Executor;

/**
 * Scheduler holder: the io scheduler and the main-thread scheduler.
 */
public final class SchedulerHolder {
    private static final SchedulerHolder INSTANCE = new SchedulerHolder();

    public final Executor io = BackgroundSchedulers.IO;
    public final Executor mainScheduler = MainScheduler.mainThread();

    private SchedulerHolder() {
    }

    public static SchedulerHolder get() {
        return INSTANCE;
    }
}
