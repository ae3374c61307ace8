/*
 * Holds the views of the edit-name screen so the screen and its click listener can reach them by
 * field; the fields are typed Object, so callers cast them, as EditNameClickListener does for the
 * three EditText fields.
 */
package unnamed;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * View binding of activity_edit_name.
 */
public final class EditNameBinding {
    public final LinearLayout root;
    public final Object header;
    public final Object givenName;
    public final Object nickname;
    public final Object saveButton;
    public final Object surname;

    /**
     * The parameters come in a different order from the fields: include is stored as header and
     * save as saveButton.
     */
    public EditNameBinding(LinearLayout root, EditText givenName, TimestampAdjustingOutput include, EditText nickname,
            Button save, EditText surname) {
        this.root = root;
        this.header = include;
        this.givenName = givenName;
        this.nickname = nickname;
        this.saveButton = save;
        this.surname = surname;
    }
}
