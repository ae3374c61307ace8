/*
 * Wraps one refresh token for a token refresh call, set through the constructor.
 */
package dev.selrelia.mobile.android.request.member;

public final class RefreshRequest {
    public String refreshToken;

    public RefreshRequest(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
