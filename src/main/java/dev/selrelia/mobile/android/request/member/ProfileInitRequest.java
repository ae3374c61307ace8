/*
 * Initial profile payload: email, phone, country id, a new password with its confirmation, and
 * body data such as sex, birthday, height, size and starting weight.
 */
package dev.selrelia.mobile.android.request.member;

public final class ProfileInitRequest {
    public String email;
    public String tel;
    public Long countryId;
    public String newPassword;
    public String confirmPassword;
    public Integer sex;
    public Integer birthday;
    public Integer height;
    public String size;
    public Long initialWeight;
}
