package dev.selrelia.mobile.android.request.member;

/**
 * Login body: the username as typed and the password encrypted as "keyId$Base64".
 */
public final class LoginRequest {
    public String username;
    public String password;

    public LoginRequest(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
