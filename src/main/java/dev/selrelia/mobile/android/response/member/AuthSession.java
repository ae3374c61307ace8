/*
 * Session data after authentication: access and refresh tokens with their expiry times, a
 * password-reset flag and member details.
 */
package dev.selrelia.mobile.android.response.member;

public final class AuthSession {
    public String accessToken;
    public String refreshToken;
    public Long refreshExpiresAt;
    public Long expiresAt;
    public boolean passwordResetRequired;
    public MemberDetail member;
}
