/*
 * Password-reset payload that pairs username and email with a code and the new password.
 */
package dev.selrelia.mobile.android.request.member;

public final class ForgotResetRequest {
    public String username;
    public String email;
    public String code;
    public String newPassword;
}
