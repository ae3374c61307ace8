/*
 * Login payload that nests token data, a password-reset flag and member details.
 */
package dev.selrelia.mobile.android.response.member;

public final class LoginData {
    public TokenData token;
    public boolean passwordResetRequired;
    public MemberDetail member;
}
