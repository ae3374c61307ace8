package com.dianping.logan;

import java.io.File;
import java.util.concurrent.Semaphore;

/**
 * Stand-in for Logan's upload runnable (stubs/): run() hands the day's log copy to sendLog, and
 * the subclass calls finish() when its upload is over.
 */
public abstract class SendLogRunnable implements Runnable {
    private File file;
    private Semaphore done;

    void start(File file, Semaphore done) {
        this.file = file;
        this.done = done;
    }

    public abstract void sendLog(File logFile);

    @Override
    public void run() {
        sendLog(file);
    }

    /** Tells Logan that this upload is over, so the next one may start. */
    public void finish() {
        if (done != null) {
            done.release();
        }
    }
}
