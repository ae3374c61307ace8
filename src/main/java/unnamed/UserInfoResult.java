package unnamed;

import dev.selrelia.mobile.android.response.member.ProfileBasic;
import dev.selrelia.mobile.android.response.member.ProfileExtra;

/** The member's basic and extra profile, fetched together at sign-in. */
public class UserInfoResult {
    public ProfileBasic profileBasic;
    public ProfileExtra profileExtra;
}
