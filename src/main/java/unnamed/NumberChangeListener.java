package unnamed;

/** Told of a stepper's new level before it shows: the level scaled by the master value, the new and the old level. */
public interface NumberChangeListener {
    void onValueChanged(int scaledValue, int newValue, int oldValue);
}
