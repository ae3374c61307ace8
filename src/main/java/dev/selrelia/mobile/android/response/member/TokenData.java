/*
 * Access and refresh tokens with their expiry times, as nested in LoginData.
 */
package dev.selrelia.mobile.android.response.member;

public final class TokenData {
    public String accessToken;
    public String refreshToken;
    public Long refreshExpiresAt;
    public Long expiresAt;
}
