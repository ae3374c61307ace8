package unnamed;

/**
 * A view told, from a posted task, to update its scroll state.
 */
public interface ScrollableView {
    void update(boolean scrolled);
}
