/*
 * Builds the dialog's views in code: a vertical layout with the rationale text, then OK, Cancel
 * and an optional Close button. Every button has the dialog as its listener. A click first
 * dismisses the dialog, then calls onPositive or onNegative when the matching button was pressed
 * and a callback is set.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrelia.me.member.R;

/** Explains why Bluetooth permissions are needed; the buttons hand on to onPositive or onNegative. */
public final class RationaleDialog extends Dialog implements View.OnClickListener {
    /**
     * Read only in onCreate, so it must be set before the dialog is first shown.
     */
    public boolean showCloseButton = true;
    public EventCallback onPositive;
    public EventCallback onNegative;
    public Button positiveButton;
    public Button negativeButton;
    public Button closeButton;

    public RationaleDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels, for example 32 at density 2.0; the cast truncates any fraction.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(context);
        message.setText(R.string.rationale_location_ble);
        root.addView(message);
        positiveButton = addButton(root, android.R.string.ok);
        negativeButton = addButton(root, android.R.string.cancel);
        if (showCloseButton) closeButton = addButton(root, R.string.close);
        setContentView(root);
    }

    /**
     * Adds buttons in call order, which fixes their top-to-bottom position.
     */
    private Button addButton(LinearLayout root, int text) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(this);
        root.addView(button);
        return button;
    }

    @Override
    public void onClick(View v) {
        // Close, or a button whose callback is null, only dismisses.
        dismiss();
        if (v == positiveButton && onPositive != null) {
            onPositive.onEvent(this);
        } else if (v == negativeButton && onNegative != null) {
            onNegative.onEvent(this);
        }
    }
}
