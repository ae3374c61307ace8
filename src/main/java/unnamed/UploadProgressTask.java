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
        Object[] formatArgs = new Object[2];
        formatArgs[0] = Integer.valueOf(this.current);
        int totalCount = this.total;
        formatArgs[1] = Integer.valueOf(totalCount);
        String string = this.activity.getString(R.string.feedback_uploading_image, formatArgs);
        FeedbackBinding binding = this.activity.binding;
        if (string != null) {
            binding.statusText.setText(string);
        } else {
            binding.statusText.setText("");
        }
    }
}
