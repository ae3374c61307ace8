/*
 * Carries a basic and an extra profile together as one UserInfoResult, setting the inherited
 * fields in its constructor.
 */
package unnamed;

import dev.selrelia.mobile.android.response.member.ProfileBasic;
import dev.selrelia.mobile.android.response.member.ProfileExtra;

/** The pair that the profile zip builds. */
public final class FullProfile extends UserInfoResult {
    public FullProfile(ProfileBasic profileBasic, ProfileExtra profileExtra) {
        this.profileBasic = profileBasic;
        this.profileExtra = profileExtra;
    }
}
