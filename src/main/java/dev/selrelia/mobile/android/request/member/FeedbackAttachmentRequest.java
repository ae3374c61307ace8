/*
 * Describes one file attached to feedback: original name, stored path, content type, size and kind
 * code.
 */
package dev.selrelia.mobile.android.request.member;

public final class FeedbackAttachmentRequest {
    public String originalName;
    public String filePath;
    public String contentType;
    public long fileSize;
    public int kind;
}
