/*
 * Handles clicks on the birthday-and-sex screen: kind 0 closes the activity, and any other kind
 * opens a list dialog of the activity's sizes.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import dev.selrelia.mobile.android.ui.activity.EditBirthAndSexActivity;

/**
 * Birthday-and-sex screen: 0 back, 1 pick the size.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final EditBirthAndSexActivity activity;
    public final byte kind;

    public NavigationClickListener(EditBirthAndSexActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            activity.finish();
            return;
        }
        // The array is built once, so the index the dialog reports picks from the same entries it
        // showed, and that entry is written into the size field.
        String[] sizes = (String[]) activity.sizes.toArray(new String[0]);
        new AlertDialog.Builder(activity).setItems(sizes, (dialog, which) -> ((TextView) activity.binding.size)
                .setText(sizes[which])).show();
    }
}
