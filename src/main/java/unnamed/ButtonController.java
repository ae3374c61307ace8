package unnamed;

/**
 * A button told, from a posted task, to update its pressed state.
 */
public interface ButtonController {
    void update(boolean pressed);
}
