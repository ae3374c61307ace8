/*
 * Sends user feedback in two steps. uploadImage posts one file as a multipart part typed as WebP
 * and returns the server's UploadedFile record. submit converts a list of such records into
 * FeedbackAttachmentRequest entries, adds them to a FeedbackRequest and posts it. Both calls go
 * through ApiExecutor.execute on a service obtained from MemberApiClient.create().
 */
package dev.selrelia.mobile.android.network.member;

import dev.selrelia.mobile.android.request.member.FeedbackAttachmentRequest;
import dev.selrelia.mobile.android.request.member.FeedbackRequest;
import dev.selrelia.mobile.android.response.member.FeedbackResult;
import dev.selrelia.mobile.android.response.member.UploadedFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.FileRequestBody;
import unnamed.MediaType;
import unnamed.MediaTypeParser;
import unnamed.MultipartPart;

public final class MemberFeedbackClient {
    public static final int KIND_IMAGE = 1;
    public static final int KIND_LOG_ARCHIVE = 2;
    private static final MediaType IMAGE_WEBP;

    static {
        // Parsed once when the class loads. If parsing throws IllegalArgumentException, IMAGE_WEBP
        // stays null and uploadImage hands that null type to FileRequestBody.
        MediaType parsed = null;
        try {
            parsed = MediaTypeParser.parse("image/webp");
        } catch (IllegalArgumentException e) {
            // an unparsable type leaves IMAGE_WEBP null
        }
        IMAGE_WEBP = parsed;
    }

    private MemberFeedbackClient() {}

    public static UploadedFile uploadImage(File file) {
        FileRequestBody body = new FileRequestBody(IMAGE_WEBP, file);
        // The file's own name is the only name given to the form part.
        MultipartPart part = MultipartPart.createFormData(file.getName(), body);
        return ApiExecutor.execute(MemberApiClient.create().feedbackUpload(part));
    }

    public static FeedbackResult submit(
            String title,
            String detail,
            List<UploadedFile> uploaded
    ) {
        FeedbackRequest request = new FeedbackRequest();
        request.title = title;
        request.detail = detail;
        request.attachments = new ArrayList<>();
        if (uploaded != null) {
            for (UploadedFile file : uploaded) {
                // Null records and records without a server path are skipped. A null or empty list
                // still produces an empty attachments list, never null.
                if (file == null || file.path == null) {
                    continue;
                }
                FeedbackAttachmentRequest attachment = new FeedbackAttachmentRequest();
                attachment.filePath = file.path;
                attachment.originalName = file.originalName;
                attachment.contentType = file.contentType;
                attachment.fileSize = file.size;
                // A record with no kind counts as an image (KIND_IMAGE, 1); KIND_LOG_ARCHIVE is
                // used only when the record itself carries it.
                attachment.kind = file.kind != null ? file.kind : KIND_IMAGE;
                request.attachments.add(attachment);
            }
        }
        return ApiExecutor.execute(MemberApiClient.create().feedback(request));
    }
}
