/*
 * Holds the signed-in member's profile as plain public fields that callers read and write
 * directly. Every String field starts as an empty string, except avatarUrl; avatarUrl and
 * avatarBitmap start null and numbers start at zero. The setters only assign, and setAvatar
 * forwards to setAvatarUrl, so both names set the same field.
 */
package unnamed;

import android.graphics.Bitmap;

/** The signed-in member's cached profile, kept inside AppSession. */
public class UserSettings {
    public String accountId = "";
    public String email = "";
    public String phone = "";
    public String tel = "";
    public String username = "";
    public String name = "";
    public String nickname = "";
    public String surname = "";
    public String givenName = "";
    public String firstName = "";
    public String lastName = "";
    public String displayName = "";
    public String token = "";
    public String refreshToken = "";
    public String size = "";
    /**
     * Starts null, unlike the other strings, until setAvatar or setAvatarUrl stores a value.
     */
    public String avatarUrl;
    public Bitmap avatarBitmap;
    public long userId;
    public long countryId;
    public long expiresAt;
    public int sex;
    public int gender;
    /** yyyyMMdd, 0 when unknown. */
    public int birthday;
    public int height;
    public int weight;
    public int currentWeight;
    public int initialWeight;

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * Forwards to setAvatarUrl, so both setter names end in the same field.
     */
    public void setAvatar(String avatar) {
        setAvatarUrl(avatar);
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
