/*
 * Holds the add-record screen's views. The fields are typed Object, so callers cast them back, as
 * AddWeightClickListener casts valueEdit to EditText.
 */
package unnamed;

import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * View binding of activity_add_weight_record.
 */
public final class AddWeightRecordBinding {
    public final FrameLayout root;
    public final Object closeButton;
    public final Object confirmButton;
    public final Object unitText;
    /**
     * The typed value; AddWeightClickListener reads it as an EditText.
     */
    public final Object valueEdit;

    public AddWeightRecordBinding(FrameLayout root, Button close, Button confirm, TextView unit, EditText value, byte kind) {
        this.root = root;
        this.closeButton = close;
        this.confirmButton = confirm;
        this.unitText = unit;
        this.valueEdit = value;
    }
}
