/*
 * Identifies an account by username and email for a forgotten-password request, with no code or
 * password.
 */
package dev.selrelia.mobile.android.request.member;

public final class ForgotSendRequest {
    public String username;
    public String email;
}
