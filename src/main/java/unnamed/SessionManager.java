package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import dev.selrelia.mobile.android.network.member.ApiExecutor;
import dev.selrelia.mobile.android.network.member.MemberApiClient;
import dev.selrelia.mobile.android.network.member.MemberApiLegacyFacade;
import dev.selrelia.mobile.android.request.member.RefreshRequest;
import dev.selrelia.mobile.android.response.member.LoginResult;

/** Keeps the session's tokens fresh and in step with sign-in. */
public final class SessionManager {
    private SessionManager() {
    }

    /**
     * Trades the refresh token for new tokens (blocking). A failure leaves the old tokens, so the
     * request that needed them gets the server's answer.
     */
    public static synchronized void refresh() {
        AppSession session = AppSession.getInstance();
        String refreshToken = session.refreshToken;
        if (TextUtils.isEmpty(refreshToken)) {
            return;
        }
        try {
            LoginResult result = ApiExecutor.execute(MemberApiClient.create().refresh(new RefreshRequest(refreshToken)));
            if (result != null && !TextUtils.isEmpty(result.token)) {
                session.saveTokens(result.token, result.refreshToken != null ? result.refreshToken : refreshToken, result.expiresAt, result.refreshExpiresAt);
            }
        } catch (Exception e) {
            DebugLog.error("token refresh failed: " + e);
        }
    }

    /** A new sign-in: caches of the previous member are dropped and the session is kept. */
    public static void onLogin(Activity activity) {
        MemberApiLegacyFacade.invalidateModeCache();
        AppSession.getInstance().save(activity);
    }

    /** Keeps the session after the profile changed. */
    public static void sync(Activity activity) {
        AppSession.getInstance().save(activity);
    }
}
