/*
 * Feedback submission payload: a title, detail text and a list of attachment descriptions.
 */
package dev.selrelia.mobile.android.request.member;

import java.util.List;

public final class FeedbackRequest {
    public String title;
    public String detail;
    public List<FeedbackAttachmentRequest> attachments;
}
