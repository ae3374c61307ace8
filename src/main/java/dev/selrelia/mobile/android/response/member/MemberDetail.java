/*
 * Full member view. It joins account fields (username, names, contact, country, avatar,
 * organization, status, available minutes, last login) with body data: sex, birthday, height,
 * size, initial and current weight, and the current BMI as a BigDecimal.
 */
package dev.selrelia.mobile.android.response.member;

import java.math.BigDecimal;

public final class MemberDetail {
    public Long id;
    public String username;
    public String name;
    public String givenName;
    public String surname;
    public String email;
    public String tel;
    public Long countryId;
    public String avatar;
    public Long organizationId;
    public String status;
    public Long availableMins;
    public Long lastLoginAt;
    public Integer sex;
    public Integer birthday;
    public Integer height;
    public String size;
    public Long initialWeight;
    public Long currentWeight;
    public BigDecimal currentBmi;
}
