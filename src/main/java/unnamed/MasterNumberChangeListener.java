package unnamed;

/** Listener of the master intensity (CustomButton keeps none). */
public interface MasterNumberChangeListener {
    void onMasterValueChanged(int value);
}
