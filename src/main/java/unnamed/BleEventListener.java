package unnamed;

/** Bus listener for the box events that DeviceRegistry sends. */
public interface BleEventListener extends EventObserver {
    void onBleEvent(int eventType, Object... args);

    @Override
    default void onEvent(int id, Object... args) {
        onBleEvent(id, args);
    }
}
