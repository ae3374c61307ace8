/*
 * Makes daemon threads named by the factory's type and a running number, such as
 * connectivity-check-1, so they never keep the process alive.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factory of daemon threads named after their use (type 1: connectivity checks).
 */
public final class NamedThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger();
    private final String name;

    public NamedThreadFactory(byte type) {
        this.name = type == 1 ? "connectivity-check" : "worker";
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // incrementAndGet starts the numbers at 1 and keeps them distinct when several threads ask
        // at once.
        Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
