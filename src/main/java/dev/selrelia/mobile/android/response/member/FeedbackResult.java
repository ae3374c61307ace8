/*
 * Result of submitting feedback: the new entry's id and creation time.
 */
package dev.selrelia.mobile.android.response.member;

public final class FeedbackResult {
    public Long id;
    public Long createdAt;
}
