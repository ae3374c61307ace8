package unnamed;

/**
 * Completion of a single-field profile update.
 */
public interface TaskHandler {
    void onSaved(boolean success);
}
