package unnamed;

/** Receives values one at a time, such as parsed subtitle cues. */
public interface ActionCallback {
    void accept(Object value);
}
