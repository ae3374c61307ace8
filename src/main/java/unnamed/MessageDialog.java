/*
 * Builds its layout in code when created: a scrolling message above an OK button, padded on all
 * sides. The OK button and any other way of closing the dialog both end in one dismiss listener,
 * which forwards to dismissListener.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/** The app's message dialog: the message in a scroll view and an OK button. */
public class MessageDialog extends Dialog {
    /** The dialog's views. */
    public static final class Views {
        public Object messageText;
        public Object messageScroll;
    }

    public final byte type;
    public String message;
    public DismissListener dismissListener;
    public final Views views = new Views();

    public MessageDialog(Activity activity, byte type) {
        super(activity);
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Converts 16 density-independent pixels to pixels; for example, density 2.0 gives 32.
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        ScrollView scroll = new ScrollView(getContext());
        TextView text = new TextView(getContext());
        // message is read only here, so it has to be set before the dialog is first shown or it
        // will not appear.
        text.setText(message);
        scroll.addView(text);
        root.addView(scroll);
        Button ok = new Button(getContext());
        ok.setText(android.R.string.ok);
        ok.setGravity(Gravity.CENTER);
        ok.setOnClickListener(view -> dismiss());
        root.addView(ok);
        views.messageText = text;
        views.messageScroll = scroll;
        setContentView(root);
        setOnDismissListener(dialog -> {
            // The field is read at dismissal time, so the listener may be set or replaced after
            // show, and a null one is skipped.
            if (dismissListener != null) {
                dismissListener.onDismiss(dialog);
            }
        });
    }
}
