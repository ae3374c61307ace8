/*
 * Flat login outcome with a success flag, key, tokens and expiry times, password-reset flag,
 * message, member id and integer code. Unlike LoginData, it keeps the tokens at the top level.
 */
package dev.selrelia.mobile.android.response.member;

public final class LoginResult {
    public boolean success;
    public String key;
    public String token;
    public String refreshToken;
    public Long refreshExpiresAt;
    public Long expiresAt;
    public boolean passwordResetRequired;
    public String message;
    public Long memberId;
    public Integer code;
}
