package unnamed;

/**
 * Receives the result that a launched activity or request sends back.
 */
public interface EventCallback {
    void onEvent(Object result);
}
