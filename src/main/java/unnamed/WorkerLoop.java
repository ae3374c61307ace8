package unnamed;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/** A thread that runs task each time it is signalled, until stop (FontLoadTask kind 12 is its loop). */
public final class WorkerLoop {
    public final Lock lock = new ReentrantLock();
    public final Condition signal = lock.newCondition();
    public volatile boolean stopped;
    public volatile boolean signaled;
    public final Runnable task;
    public final CompletionTask completion;

    public WorkerLoop(Runnable task, CompletionTask completion) {
        this.task = task;
        this.completion = completion;
        Thread thread = new Thread(new FontLoadTask(this, (byte) 12), "WorkerLoop");
        thread.setDaemon(true);
        thread.start();
    }

    /** Runs the task once more on the loop's thread. */
    public void signal() {
        lock.lock();
        try {
            signaled = true;
            signal.signalAll();
        } finally {
            lock.unlock();
        }
    }

    public void stop() {
        lock.lock();
        try {
            stopped = true;
            signal.signalAll();
        } finally {
            lock.unlock();
        }
    }
}
