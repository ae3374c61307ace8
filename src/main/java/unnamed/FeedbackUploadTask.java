/*
 * Uploads a log file for feedback and passes the outcome back through a shared DataLoader. On
 * success the uploaded file is stored on the activity; on failure the exception goes into the
 * failure reference. On both paths finish() runs, a file whose name contains ".copy" is deleted,
 * and the latch is counted down so a waiting thread can continue.
 */
package unnamed;

import com.dianping.logan.SendLogRunnable;

import dev.selrelia.mobile.android.response.member.UploadedFile;
import dev.selrelia.mobile.android.ui.activity.FeedbackActivity;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public final class FeedbackUploadTask extends SendLogRunnable {
    public final DataLoader state;
    public final String fileTag;

    public FeedbackUploadTask(String tag, DataLoader loader) {
        fileTag = tag;
        state = loader;
    }

    @Override
    public void sendLog(File file) {
        // The latch is counted down once on each path below, so a thread waiting on it is released
        // whether the upload returns or throws.
        CountDownLatch latch = (CountDownLatch) state.latch;
        try {
            UploadedFile uploadedFile = FeedbackUploader.upload(file, fileTag);
            finish();
            try {
                if (file.getName().contains(".copy") && file.exists()) {
                    file.delete();
                }
            } catch (SecurityException e) {
                // ignore
            }
            ((FeedbackActivity) state.activity).uploadedFile = uploadedFile;
            latch.countDown();
        } catch (Exception e) {
            finish();
            try {
                if (file != null && file.getName().contains(".copy") && file.exists()) {
                    file.delete();
                }
            } catch (SecurityException e2) {
                // ignore
            }
            ((AtomicReference) state.failure).set(e);
            latch.countDown();
        }
    }
}
