package unnamed;

/**
 * Told the item a PickerView settled on.
 */
public interface SelectListener {
    void onItemSelected(String item);
}
