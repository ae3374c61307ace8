package com.dianping.logan;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Semaphore;

/**
 * Stand-in for the Logan logger (stubs/): log lines are appended as plain text to one file per
 * day ("yyyy-MM-dd") in the configured directory; f() flushes, getAllFilesInfo() lists the days
 * with their sizes, and s() hands a copy of each day's file to the send runnable.
 */
public final class Logan {
    private static File dir;
    private static Writer writer;
    private static String writerDay;

    private Logan() {
    }

    /** Sets the log directory; later writes go to one file per day there. */
    public static synchronized void init(File logDir) {
        logDir.mkdirs();
        dir = logDir;
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                // the old day's file is left as it is
            }
            writer = null;
        }
    }

    /** Appends one line of the given type to today's file. Ignored before init. */
    public static synchronized void w(String log, int type) {
        if (dir == null) {
            return;
        }
        Date now = new Date();
        String day = day(now);
        try {
            if (writer == null || !day.equals(writerDay)) {
                if (writer != null) {
                    writer.close();
                }
                writer = new OutputStreamWriter(new FileOutputStream(new File(dir, day), true), StandardCharsets.UTF_8);
                writerDay = day;
            }
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + "\t" + type + "\t" + log + "\n");
        } catch (IOException e) {
            writer = null;
        }
    }

    /** Flushes buffered lines to the day's file. */
    public static synchronized void f() {
        if (writer != null) {
            try {
                writer.flush();
            } catch (IOException e) {
                writer = null;
            }
        }
    }

    /** Day ("yyyy-MM-dd") to file size in bytes; null before init. */
    public static synchronized Map<String, Long> getAllFilesInfo() {
        if (dir == null) {
            return null;
        }
        Map<String, Long> info = new HashMap<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.getName().contains(".")) {
                    info.put(file.getName(), file.length());
                }
            }
        }
        return info;
    }

    /**
     * On a background thread, copies each given day's file and runs the runnable on the copy; the
     * next day waits until the runnable calls finish().
     */
    public static void s(String[] dates, SendLogRunnable runnable) {
        f();
        File logDir = dir;
        new Thread(() -> {
            for (String date : dates) {
                File source = logDir == null ? null : new File(logDir, date);
                if (source == null || !source.exists()) {
                    continue;
                }
                File copy = new File(logDir, date + ".copy");
                try {
                    synchronized (Logan.class) {
                        Files.copy(source.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                } catch (IOException e) {
                    continue;
                }
                Semaphore done = new Semaphore(0);
                runnable.start(copy, done);
                runnable.run();
                done.acquireUninterruptibly();
            }
        }, "logan-send").start();
    }

    private static String day(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }
}
