/*
 * The account fields of MemberDetail without given name and surname, and without any body data.
 */
package dev.selrelia.mobile.android.response.member;

public final class ProfileBasic {
    public Long id;
    public String username;
    public String name;
    public String email;
    public String tel;
    public Long countryId;
    public String avatar;
    public Long organizationId;
    public String status;
    public Long availableMins;
    public Long lastLoginAt;
}
