package unnamed;

/** What a WorkerLoop runs once it has stopped. */
public interface CompletionTask extends Runnable {
}
