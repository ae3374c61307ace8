/*
 * Writes the image-upload progress message, formatted from current and total, into the feedback
 * screen's status text. It is run as a Runnable.
 */
package unnamed;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.ui.activity.FeedbackActivity;

public final class UploadProgressTask implements Runnable {
    public final FeedbackActivity activity;
    public final int current;
    public final int total;

    public UploadProgressTask(FeedbackActivity feedbackActivity, int current, int total) {
        this.activity = feedbackActivity;
        this.current = current;
        this.total = total;
    }

    @Override
    public final void run() {
        String text = this.activity.getString(R.string.feedback_uploading_image, current, total);
        FeedbackBinding binding = this.activity.binding;
        // A null string sets empty text instead.
        if (text != null) {
            binding.statusText.setText(text);
        } else {
            binding.statusText.setText("");
        }
    }
}
