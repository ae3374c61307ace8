package unnamed;

/**
 * Completion of a single-field profile update.
 */
public interface TaskHandler {
    void onNameSaved(boolean success);
}
