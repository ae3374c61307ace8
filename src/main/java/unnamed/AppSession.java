/*
 * Keeps one shared member session. getInstance creates it on first use and, if an app context
 * already exists, loads it from the "session" preferences. saveTokens and clear change the fields
 * and then call save, which writes them back with commit. The access token is copied into five
 * fields, and together with the refresh token and expiry it is mirrored into the UserSettings
 * object that all the settings accessors return. refreshProfile merges the basic and extra profile
 * requests, copies the result into the stored profile and the settings, and passes the response to
 * the callback on the main thread.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import dev.selrelia.mobile.android.MyApp;
import dev.selrelia.mobile.android.network.member.ApiResponse;
import dev.selrelia.mobile.android.network.member.MemberApiLegacyFacade;
import dev.selrelia.mobile.android.ui.activity.NewLoginActivity;

/**
 * The member's session: tokens, the first-login flag and the cached profile. Tokens, expiry, ids
 * and the flag are kept in the "session" preferences, so a signed-in member stays signed in.
 * Callers lock on the instance.
 */
public class AppSession {
    /**
     * Created once in getInstance and never replaced, so clear empties this object instead of
     * discarding it.
     */
    private static AppSession instance;

    /** The access token; accessToken, accountToken, sessionToken and memberId hold the same value. */
    public String token = "";
    public String accessToken = "";
    public String accountToken = "";
    public String sessionToken = "";
    public String memberId = "";
    public String refreshToken = "";
    public long expiresAt;
    public long refreshExpiresAt;
    /** Set at sign-in; firstLogin and needsProfileInit follow it (see save). */
    public boolean passwordResetRequired;
    public boolean firstLogin;
    public boolean needsProfileInit;
    public int userId;
    public String nickname = "";
    public boolean persisted;
    private final UserSettings settings = new UserSettings();

    /**
     * Synchronized on the class, so two threads cannot both create and load an instance. If
     * MyApp.appContext is still null here, the instance starts empty, and this method never loads
     * it later.
     */
    public static synchronized AppSession getInstance() {
        if (instance == null) {
            instance = new AppSession();
            if (MyApp.appContext != null) {
                instance.load(MyApp.appContext);
            }
        }
        return instance;
    }

    /**
     * One of several aliases of getInstance, all returning the same object.
     */
    public static AppSession instance() {
        return getInstance();
    }

    public static AppSession get() {
        return getInstance();
    }

    public static AppSession current() {
        return getInstance();
    }

    /**
     * Every settings accessor below returns this same UserSettings, so a change made through one
     * is seen through all of them.
     */
    public UserSettings getSettings() {
        return settings;
    }

    public UserSettings settings() {
        return settings;
    }

    public UserSettings user() {
        return settings;
    }

    public UserSettings getUserSettings() {
        return settings;
    }

    public UserSettings getCurrentUser() {
        return settings;
    }

    public UserSettings getUser() {
        return settings;
    }

    /** True while a token is held whose refresh window has not passed. */
    public synchronized boolean isSignedIn() {
        // A refreshExpiresAt of 0 or less means no limit. A non-empty token with 0 counts as
        // signed in, while a time already past, for example now minus 1000 ms, does not. An empty
        // token is never signed in.
        return !TextUtils.isEmpty(token) && (refreshExpiresAt <= 0 || refreshExpiresAt > System.currentTimeMillis());
    }

    /**
     * Null arguments become empty strings or 0L. A null refresh expiry therefore gives a session
     * that isSignedIn never treats as expired.
     */
    public synchronized void saveTokens(String access, String refresh, Long expiresAt, Long refreshExpiresAt) {
        String value = access == null ? "" : access;
        token = value;
        accessToken = value;
        accountToken = value;
        sessionToken = value;
        memberId = value;
        refreshToken = refresh == null ? "" : refresh;
        this.expiresAt = expiresAt == null ? 0L : expiresAt;
        this.refreshExpiresAt = refreshExpiresAt == null ? 0L : refreshExpiresAt;
        // Mirrors the tokens into the shared settings object that the settings accessors hand out.
        settings.token = token;
        settings.refreshToken = refreshToken;
        settings.expiresAt = this.expiresAt;
        TrainingModes.sessionValid = true;
        // Saves through the application context. While that context is still null, only the
        // first-login flags are updated and nothing is written.
        save(MyApp.appContext);
    }

    /** Keeps the session in preferences; the first-login flags follow passwordResetRequired. */
    public synchronized void save(Context context) {
        // This runs before the null check, so both flags follow passwordResetRequired even when
        // nothing can be written.
        firstLogin = passwordResetRequired;
        needsProfileInit = passwordResetRequired;
        if (context == null) {
            return;
        }
        // commit writes on the calling thread before it returns, and persisted is set only after
        // that call.
        prefs(context).edit()
                .putString("token", token)
                .putString("refresh_token", refreshToken)
                .putLong("expires_at", expiresAt)
                .putLong("refresh_expires_at", refreshExpiresAt)
                .putBoolean("password_reset_required", passwordResetRequired)
                .putInt("user_id", userId)
                .putString("username", settings.username)
                .putString("name", settings.name)
                .commit();
        persisted = true;
    }

    public void persist(Context context) {
        save(context);
    }

    /** Signs out: forgets the tokens and the cached profile. */
    public synchronized void clear(Context context) {
        // Resets the in-memory fields and then saves. The stored token becomes empty, so load at
        // the next start returns early and keeps the defaults.
        token = accessToken = accountToken = sessionToken = memberId = refreshToken = "";
        expiresAt = refreshExpiresAt = 0L;
        passwordResetRequired = false;
        userId = 0;
        nickname = "";
        settings.username = "";
        settings.name = "";
        settings.avatarUrl = null;
        settings.avatarBitmap = null;
        settings.countryId = 0;
        TrainingModes.sessionValid = false;
        save(context);
    }

    private void load(Context context) {
        SharedPreferences prefs = prefs(context);
        String access = prefs.getString("token", "");
        // A missing or empty token leaves every field at its default, including the profile names.
        if (TextUtils.isEmpty(access)) {
            return;
        }
        token = accessToken = accountToken = sessionToken = memberId = access;
        refreshToken = prefs.getString("refresh_token", "");
        expiresAt = prefs.getLong("expires_at", 0L);
        refreshExpiresAt = prefs.getLong("refresh_expires_at", 0L);
        passwordResetRequired = prefs.getBoolean("password_reset_required", false);
        // Derives both flags from the stored passwordResetRequired, the same rule that save
        // applies.
        firstLogin = needsProfileInit = passwordResetRequired;
        userId = prefs.getInt("user_id", 0);
        settings.username = prefs.getString("username", "");
        settings.name = prefs.getString("name", "");
        settings.token = token;
        settings.refreshToken = refreshToken;
        settings.expiresAt = expiresAt;
        persisted = true;
    }

    private static SharedPreferences prefs(Context context) {
        // Uses the application context so that any activity or service context reaches the same
        // preference file.
        return context.getApplicationContext().getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    /**
     * Reloads the member's basic and extra profile into the settings, then hands the response (or
     * the error) to the callback on the main thread.
     */
    public void refreshProfile(Context context, ResultCallback callback) {
        // The token is read once here, so both requests are built with the same value.
        String access = token;
        // The combined request is subscribed on the io pool and observed on the main thread, so
        // the two lambdas below run on the main thread.
        ResultZipper.zip(MemberApiLegacyFacade.profileBasic(context, access), MemberApiLegacyFacade.profileExtra(context, access), new LegacyApiDispatcher((byte) 13))
                .subscribeOn(BackgroundSchedulers.IO).observeOn(MainThreadScheduler.mainThread())
                .subscribe((java.util.function.Consumer<Object>) value -> {
                    ApiResponse response = (ApiResponse) value;
                    // Only a successful response that carries data updates the stored profile.
                    // Every response, successful or not, still reaches the callback.
                    if (response.isSuccess() && response.data != null) {
                        FullProfile profile = (FullProfile) response.data;
                        if (profile.profileBasic != null) {
                            NewLoginActivity.saveSessionProfile(profile.profileBasic.avatar, profile.profileBasic.name, profile.profileBasic.tel, profile.profileBasic.countryId, profile.profileBasic.email);
                            // A null username keeps the cached one instead of clearing it.
                            if (profile.profileBasic.username != null) {
                                settings.username = profile.profileBasic.username;
                            }
                        }
                        NewLoginActivity.applyProfileExtra(profile.profileExtra);
                    }
                    // deliver chooses the callback's method by reflection; false selects the order
                    // used for values.
                    ApiObservable.deliver(callback, value, false);
                }, (java.util.function.Consumer<Object>) error -> ApiObservable.deliver(callback, error, true));
    }

    /** The box's status for this member, from the server's record of the box. */
    public dev.selrelia.mobile.android.model.entity.EnergyBoxStatusData toEnergyStatus(
            dev.selrelia.mobile.android.response.device.DeviceResponse box, long memberId, String bleName) {
        return new dev.selrelia.mobile.android.model.entity.EnergyBoxStatusData(box, memberId, bleName);
    }
}
