/*
 * Password change payload: the current password and the new one entered twice.
 */
package dev.selrelia.mobile.android.request.member;

public final class PasswordRequest {
    public String currentPassword;
    public String newPassword;
    public String confirmPassword;
}
