package unnamed;

/**
 * A view told, from a posted task, to refresh.
 */
public interface RefreshController {
    void refresh();
}
