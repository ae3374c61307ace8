package unnamed;

import dev.selrelia.mobile.android.network.member.MemberFeedbackClient;
import dev.selrelia.mobile.android.response.member.UploadedFile;

import java.io.File;

/**
 * Uploads one day's app log file as a feedback attachment of the log kind.
 */
public final class FeedbackUploader {
    private FeedbackUploader() {
    }

    public static UploadedFile upload(File file, String date) throws Exception {
        UploadedFile uploaded = MemberFeedbackClient.uploadImage(file);
        uploaded.originalName = "log-" + date + ".txt";
        uploaded.kind = MemberFeedbackClient.KIND_LOG_ARCHIVE;
        return uploaded;
    }
}
