package unnamed;

import android.view.View;

/**
 * Takes what it can of the content given to a view and returns the rest, or null when all of it
 * was taken.
 */
public interface ViewContentReceiver extends ReceiverListener {
    ContentPayload onReceive(View view, ContentPayload payload);
}
