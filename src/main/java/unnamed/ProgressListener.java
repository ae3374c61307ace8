/*
 * Receives a task's progress as a percentage, along with memory-pressure levels.
 */
package unnamed;

/**
 * Progress and memory-pressure callbacks.
 */
public interface ProgressListener {
    void onProgress(int taskId, float percent);

    void onTrimMemory(int level);

    void onLowMemory(int level);
}
