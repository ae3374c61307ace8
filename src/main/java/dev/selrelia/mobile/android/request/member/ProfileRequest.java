/*
 * Profile update payload with names, contact details, country id and body data; unlike the initial
 * profile payload it has no password fields.
 */
package dev.selrelia.mobile.android.request.member;

public final class ProfileRequest {
    public String name;
    public String givenName;
    public String surname;
    public String email;
    public String tel;
    public Long countryId;
    public Integer sex;
    public Integer birthday;
    public Integer height;
    public String size;
    public Long initialWeight;
}
