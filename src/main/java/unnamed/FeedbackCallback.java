package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.ui.activity.FeedbackActivity;

/**
 * Feedback image callbacks: 0 the picker's result (adds the image while there are fewer than 6),
 * 3 an image tapped (opens it), 4 an image long-pressed (removes it).
 */
public final class FeedbackCallback implements ResultCallback {
    public static final int MAX_IMAGES = 6;
    public final FeedbackActivity activity;
    public final byte kind;

    public FeedbackCallback(FeedbackActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (value == null) {
            return;
        }
        if (activity.images.size() >= MAX_IMAGES) {
            Toast.makeText(activity, R.string.feedback_image_limit, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.images.add((Uri) value);
        activity.imageAdapter.notifyDataSetChanged();
        activity.updateImageCount();
    }

    /** An image at position was tapped (3) or long-pressed (4). */
    public void onItem(int position) {
        Uri image = (Uri) activity.images.get(position);
        if (kind == 3) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(image, "image/*")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
            return;
        }
        activity.images.remove(position);
        activity.imageAdapter.notifyDataSetChanged();
        activity.updateImageCount();
    }
}
