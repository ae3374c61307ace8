/*
 * The activity's type, not kind, picks the screen. Submit reads the form on the main thread and
 * marks the screen busy. It then does log, image and report uploads on a worker thread, posting
 * each UI change back to the main looper. A PendingTask stored on the activity as uploadTask is
 * polled between stages; once disposed, the run stops sending and leaves the screen untouched.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.network.member.MemberFeedbackClient;
import dev.selrelia.mobile.android.response.member.UploadedFile;
import dev.selrelia.mobile.android.ui.activity.FeedbackActivity;
import dev.selrelia.mobile.android.ui.activity.TrainingDetailActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

/**
 * Clicks. Feedback: 0 back, 1 the log row toggles including the app log, 2 submit. Training
 * detail: copies the record id to the clipboard.
 */
public final class ClickHandler implements View.OnClickListener {
    public final Object activity;
    public final String text;
    public final byte kind;

    public ClickHandler(FeedbackActivity activity, byte kind) {
        this.activity = activity;
        this.text = null;
        this.kind = kind;
    }

    public ClickHandler(TrainingDetailActivity activity, String recordId, byte kind) {
        this.activity = activity;
        this.text = recordId;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // For training detail, kind plays no part.
        if (activity instanceof TrainingDetailActivity) {
            TrainingDetailActivity detail = (TrainingDetailActivity) activity;
            ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("trainingId", text));
            Toast.makeText(detail, text, Toast.LENGTH_SHORT).show();
            return;
        }
        FeedbackActivity feedback = (FeedbackActivity) activity;
        // Any kind other than 0 and 1 counts as submit.
        if (kind == 0) {
            feedback.finish();
        } else if (kind == 1) {
            // While a submit runs, the log choice is frozen, so the checkbox keeps matching the
            // value the worker already captured.
            if (!feedback.submitting) {
                feedback.logIncluded = !feedback.logIncluded;
                ((CheckBox) feedback.binding.logCheck).setChecked(feedback.logIncluded);
            }
        } else if (!feedback.submitting) {
            // The submitting flag also blocks a second submit from a repeated tap.
            submit(feedback);
        }
    }

    /**
     * Checks title and detail, then on a background thread uploads the log (when included) and
     * the images one by one with progress, and sends the report with the uploaded files.
     */
    private static void submit(FeedbackActivity feedback) {
        String title = feedback.binding.titleEdit.getText().toString().trim();
        String detail = feedback.binding.detailEdit.getText().toString().trim();
        // The title is checked first, so when both fields are empty only the title message shows.
        if (title.isEmpty() || detail.isEmpty()) {
            Toast.makeText(feedback, title.isEmpty() ? R.string.feedback_title_empty : R.string.feedback_detail_empty,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // The screen is marked busy before the thread starts, so clicks during the run see
        // submitting set.
        feedback.setSubmitting(null, true);
        PendingTask task = new PendingTask();
        feedback.uploadTask = task;
        // The flag and the image list are copied on the main thread, so later changes on the
        // screen don't affect this run.
        boolean withLog = feedback.logIncluded;
        ArrayList<Uri> images = new ArrayList<>(feedback.images);
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            ArrayList<UploadedFile> files = new ArrayList<>();
            try {
                if (withLog) {
                    // The field is cleared before checkLogSize, so it is added only if it is
                    // non-null after that call.
                    feedback.uploadedFile = null;
                    String message = feedback.checkLogSize();
                    // A non-null message becomes a toast and the report goes on without the log.
                    if (message != null) {
                        main.post(() -> Toast.makeText(feedback, message, Toast.LENGTH_SHORT).show());
                    } else if (feedback.uploadedFile != null) {
                        files.add(feedback.uploadedFile);
                    }
                }
                // Disposal is checked before each image, so a cancelled run stops between uploads,
                // not during one.
                for (int i = 0; i < images.size() && !task.isDisposed(); i++) {
                    // Posts the 1-based position for the progress display, for example 2 of 3.
                    main.post(new UploadProgressTask(feedback, i + 1, images.size()));
                    // Each image is copied to a cache file named by its index, replacing any file
                    // of that name.
                    File file = new File(feedback.getCacheDir(), "feedback_" + i + ".img");
                    try (InputStream in = feedback.getContentResolver().openInputStream(images.get(i))) {
                        Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                    files.add(MemberFeedbackClient.uploadImage(file));
                    // The cache copy is removed only after its upload returns; an exception skips
                    // this step.
                    file.delete();
                }
                // A run disposed during the image loop sends no report.
                if (!task.isDisposed()) {
                    MemberFeedbackClient.submit(title, detail, files);
                }
                // This post happens even after disposal, but the check inside then leaves the
                // screen alone.
                main.post(() -> {
                    if (!task.isDisposed()) {
                        feedback.setSubmitting(null, false);
                        Toast.makeText(feedback, R.string.feedback_sent, Toast.LENGTH_SHORT).show();
                        feedback.finish();
                    }
                });
            } catch (Exception e) {
                DebugLog.log("feedback submit failed: " + e);
                main.post(() -> {
                    if (!task.isDisposed()) {
                        feedback.setSubmitting(null, false);
                        Toast.makeText(feedback, R.string.network_anomaly, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }, "feedback-submit").start();
    }
}
