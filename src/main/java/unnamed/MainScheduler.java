package unnamed;

import java.util.concurrent.Executor;

/**
 * The main-thread scheduler (RxAndroid AndroidSchedulers.mainThread) under another name.
 */
public final class MainScheduler {
    private MainScheduler() {
    }

    public static Executor a() {
        return MainThreadScheduler.mainThread();
    }

    public static Executor mainThread() {
        return MainThreadScheduler.mainThread();
    }
}
