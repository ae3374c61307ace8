package unnamed;

/**
 * Told, from a posted task, to update.
 */
public interface Updatable {
    void update();
}
