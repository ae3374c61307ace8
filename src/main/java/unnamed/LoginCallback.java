/*
 * Each instance runs one handler chosen by type. Type 0 handles the user-info response and 1 its
 * error, 2 handles the login response and 3 its error. Type 4 handles the profile-extras response,
 * and 5 or any higher type handles its error. A successful login stores the username, session
 * flags and tokens. If a password reset is required, the login handler requests profile extras
 * with new type 4 and 5 callbacks. Otherwise it calls checkLoginState directly, and both extras
 * handlers also end in checkLoginState. Types 0 to 3 hide the progress bar first, and types 4 and
 * up leave it as it is.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.MyApp;
import dev.selrelia.mobile.android.network.member.ApiException;
import dev.selrelia.mobile.android.network.member.ApiResponse;
import dev.selrelia.mobile.android.network.member.AuthRequiredException;
import dev.selrelia.mobile.android.network.member.MemberApiLegacyFacade;
import dev.selrelia.mobile.android.response.member.AuthSession;
import dev.selrelia.mobile.android.response.member.MemberDetail;
import dev.selrelia.mobile.android.response.member.ProfileBasic;
import dev.selrelia.mobile.android.response.member.ProfileExtra;
import dev.selrelia.mobile.android.ui.activity.HomeActivity;
import dev.selrelia.mobile.android.ui.activity.NewLoginActivity;

/**
 * Handles the results and errors of the login and profile requests of {@link NewLoginActivity};
 * {@link #type} selects the handler.
 */
public final class LoginCallback implements ResultConsumer {
    /**
     * Types 0, 2 and 4 expect an ApiResponse, and the others expect a Throwable. An object of the
     * wrong class makes the cast throw.
     */
    public final byte type;
    public final NewLoginActivity activity;

    public LoginCallback(NewLoginActivity activity, byte type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        NewLoginActivity activity;
        // Stays 0 when the login response has no member or no member id.
        int memberId = 0;
        switch (this.type) {
            case 0: {
                ApiResponse response = (ApiResponse) obj;
                activity = this.activity;
                activity.progressBar.setVisibility(View.GONE);
                AppLog.debug("getUserInfo: " + response.data);
                if (response.isSuccess()) {
                    try {
                        UserInfoResult userInfo = (UserInfoResult) response.data;
                        ProfileBasic profileBasic = userInfo.profileBasic;
                        // The basic profile is saved only when present, but applyProfileExtra
                        // receives the extras even when they are null.
                        if (profileBasic != null) {
                            NewLoginActivity.saveSessionProfile(profileBasic.avatar, profileBasic.name, profileBasic.tel, profileBasic.countryId, profileBasic.email);
                        }
                        NewLoginActivity.applyProfileExtra(userInfo.profileExtra);
                        // The home screen opens and this activity finishes only if every step
                        // above completes without throwing.
                        activity.openActivity(HomeActivity.class);
                        activity.finish();
                        return;
                    } catch (Exception e) {
                        ErrorReporter.report("登录页面获取个人信息数据处理错误：", e);
                        ToastUtil.show(activity.getString(R.string.error_network_bad_response));
                        return;
                    }
                } else {
                    // On a failed response, the server message and code go to the shared error
                    // handler.
                    ApiErrorHandler.showError(activity, response.message, response.code);
                    return;
                }
            }
            case 1: {
                Throwable error = (Throwable) obj;
                activity = this.activity;
                activity.progressBar.setVisibility(View.GONE);
                AppLog.debug("获取个人信息数据请求错误：" + error);
                Toast.makeText(activity, activity.getString(R.string.network_anomaly), Toast.LENGTH_SHORT).show();
                return;
            }
            case 2: {
                ApiResponse response2 = (ApiResponse) obj;
                activity = this.activity;
                activity.progressBar.setVisibility(View.GONE);
                int code = response2.code;
                if (response2.isSuccess()) {
                    AppLog.log(Log.INFO, "dev.selrelia.mobile.android.ui.activity.NewLoginActivity", "登录请求成功");
                    // Stores the typed username under two keys and removes both stored password
                    // entries. commit writes synchronously, before the session work below.
                    SharedPreferences.Editor edit = activity.getSharedPreferences("userdata", Context.MODE_PRIVATE).edit();
                    edit.putString("username", ((EditText) activity.binding.usernameInput).getText().toString());
                    edit.remove("password");
                    edit.putString("sign_up_username", ((EditText) activity.binding.usernameInput).getText().toString());
                    edit.remove("sign_up_password");
                    edit.commit();
                    try {
                        AuthSession authSession = (AuthSession) response2.data;
                        AppSession session = AppSession.getInstance();
                        boolean resetRequired = authSession.passwordResetRequired;
                        // The reset flag is set and saved while holding the session's lock.
                        synchronized (session) {
                            session.passwordResetRequired = resetRequired;
                            session.save(MyApp.lastInstance);
                        }
                        MemberDetail memberDetail = authSession.member;
                        if (memberDetail != null) {
                            Long id = memberDetail.id;
                            if (id != null) {
                                // intValue keeps only the low 32 bits of an id outside the int
                                // range.
                                memberId = id.intValue();
                            }
                        }
                        // Each login clears the nickname. The id is 0 when the member is missing.
                        session.userId = memberId;
                        session.nickname = "";
                        session.saveTokens(authSession.accessToken, authSession.refreshToken, authSession.expiresAt, authSession.refreshExpiresAt);
                        SessionManager.onLogin(activity);
                        BitmapDecoder.prepare(activity.getApplicationContext());
                        UserSettings settings = session.getUserSettings();
                        String username;
                        // A null member or username stores an empty string, never null, and the
                        // display name below follows the same rule.
                        settings.username = (memberDetail == null || (username = memberDetail.username) == null) ? "" : username;
                        UserSettings settings2 = session.getUserSettings();
                        String displayName = "";
                        if (memberDetail != null) {
                            String name = memberDetail.name;
                            if (name != null) {
                                displayName = name;
                            }
                        }
                        settings2.displayName = displayName;
                        // This second save stores the id, nickname and names set after the save
                        // inside the lock.
                        session.save(MyApp.lastInstance);
                        // When a reset is required, the member's profile is saved now and extras
                        // are fetched before checkLoginState. Otherwise checkLoginState runs at
                        // once.
                        if (session.passwordResetRequired && memberDetail != null) {
                            NewLoginActivity.saveSessionProfile(memberDetail.avatar, memberDetail.name, memberDetail.tel, memberDetail.countryId, memberDetail.email);
                        }
                        if (session.passwordResetRequired) {
                            // The request runs on the IO scheduler and reports on the main thread:
                            // type 4 on success, type 5 (the default branch) on error.
                            MemberApiLegacyFacade.profileExtra(activity, AppSession.getInstance().sessionToken).subscribeOn(BackgroundSchedulers.IO).observeOn(MainThreadScheduler.mainThread()).subscribe(new LoginCallback(activity, (byte) 4), new LoginCallback(activity, (byte) 5));
                            return;
                        } else {
                            activity.checkLoginState();
                            return;
                        }
                    } catch (Exception e) {
                        ErrorReporter.report("登录数据处理错误：", e);
                        ToastUtil.show(activity.getString(R.string.error_network_bad_response));
                        return;
                    }
                } else {
                    // A non-empty server message takes precedence. Otherwise codes 1001 and 2004
                    // share one fixed toast, and any other code goes to the code-based handler.
                    String message = response2.message;
                    if (!TextUtils.isEmpty(message)) {
                        activity.showLoginError(message);
                        return;
                    } else if (code == 1001 || code == 2004) {
                        Toast.makeText(activity, activity.getString(R.string.login_code_501), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        ApiErrorHandler.showErrorCode(activity, code);
                        return;
                    }
                }
            }
            case 3: {
                Throwable error = (Throwable) obj;
                activity = this.activity;
                activity.progressBar.setVisibility(View.GONE);
                String detail;
                // The log detail is the business code and key, the HTTP status, or the network
                // cause with the cause's class name. Any other throwable gives its class name, and
                // null gives "unknown".
                if (error instanceof ApiException) {
                    ApiException apiError = (ApiException) error;
                    detail = apiError.getKind() == ApiException.Kind.BUSINESS
                            ? "business code=" + apiError.getBusinessCode() + ", key=" + apiError.getBusinessKey()
                            : apiError.getKind() == ApiException.Kind.HTTP ? "http status=" + apiError.getHttpStatus()
                            : "network cause=" + apiError.getNetworkCause() + ", cause="
                                    + (apiError.getCause() == null ? "none" : apiError.getCause().getClass().getSimpleName());
                } else {
                    detail = error == null ? "unknown" : error.getClass().getSimpleName();
                }
                AppLog.debug("登录请求错误：" + detail);
                AppLog.debug("network request failed: " + (error != null ? error.toString() : "unknown"));
                // Unwrap up to five levels of plain runtime wrappers around the real error
                Throwable cause = error;
                int depth = 0;
                // Stops at an auth or API exception, a throwable that is not a RuntimeException,
                // or one with no cause. For example, a RuntimeException wrapping an ApiException
                // stops after one step, at depth 1.
                while (cause instanceof RuntimeException && !(cause instanceof AuthRequiredException) && !(cause instanceof ApiException) && cause.getCause() != null && depth < 5) {
                    cause = cause.getCause();
                    depth++;
                }
                // If the activity is finishing, the unauthorized handler runs directly. Otherwise
                // a type 1 ActivityRecreateTask is posted to the UI thread.
                if (cause instanceof AuthRequiredException) {
                    if (activity.isFinishing()) {
                        ApiErrorHandler.handleUnauthorized(activity, null);
                        return;
                    } else {
                        activity.runOnUiThread(new ActivityRecreateTask(activity, (byte) 1));
                        return;
                    }
                } else if (cause instanceof ApiException) {
                    ApiException apiException = (ApiException) cause;
                    switch (apiException.getKind()) {
                        case BUSINESS:
                            ApiErrorHandler.showError(activity, apiException.getBusinessMessage(), apiException.getBusinessCode());
                            return;
                        case HTTP:
                            // 401 goes to the unauthorized handler, and 404 and 429 each get their
                            // own toast. 500 and 502 to 504 share the server-error toast, and any
                            // other status gets the generic network toast.
                            int httpStatus = apiException.getHttpStatus();
                            if (httpStatus != 401) {
                                if (httpStatus != 404) {
                                    if (httpStatus != 429) {
                                        if (httpStatus != 500) {
                                            switch (httpStatus) {
                                                case 502:
                                                case 503:
                                                case 504:
                                                    break;
                                                default:
                                                    ToastUtil.show(activity.getString(R.string.network_anomaly));
                                                    return;
                                            }
                                        }
                                        ToastUtil.show(activity.getString(R.string.error_http_server));
                                        return;
                                    }
                                    ToastUtil.show(activity.getString(R.string.error_code_429));
                                    return;
                                }
                                ToastUtil.show(activity.getString(R.string.error_http_not_found));
                                return;
                            }
                            ApiErrorHandler.handleUnauthorized(activity, null);
                            return;
                        case NETWORK:
                            ApiException.NetworkCause networkCause = apiException.getNetworkCause();
                            // A network error with no recorded cause shows the generic toast.
                            if (networkCause == null) {
                                ToastUtil.show(activity.getString(R.string.network_anomaly));
                                return;
                            }
                            switch (networkCause) {
                                case TIMEOUT:
                                    ToastUtil.show(activity.getString(R.string.error_network_timeout));
                                    return;
                                case CONNECTION:
                                    ToastUtil.show(activity.getString(R.string.error_network_connection));
                                    return;
                                case SSL:
                                    ToastUtil.show(activity.getString(R.string.error_network_ssl));
                                    return;
                                case DNS:
                                    ToastUtil.show(activity.getString(R.string.error_network_dns));
                                    return;
                                case BAD_RESPONSE:
                                    ToastUtil.show(activity.getString(R.string.error_network_bad_response));
                                    return;
                                // Cancelled requests show no message.
                                case CANCELLED:
                                    return;
                                default:
                                    ToastUtil.show(activity.getString(R.string.network_anomaly));
                                    return;
                            }
                        // Other kinds, and throwables that are neither auth nor API errors, fall
                        // through to the generic toast below.
                        default:
                            break;
                    }
                }
                ToastUtil.show(activity.getString(R.string.network_anomaly));
                return;
            }
            case 4: {
                ApiResponse response3 = (ApiResponse) obj;
                activity = this.activity;
                // Extras are applied only for a successful response with data, but checkLoginState
                // runs in every case.
                if (response3.isSuccess()) {
                    Object data = response3.data;
                    if (data != null) {
                        NewLoginActivity.applyProfileExtra((ProfileExtra) data);
                    }
                }
                activity.checkLoginState();
                return;
            }
            // Type 5 and any higher type only log the extras error before checkLoginState, so
            // login goes on without extras.
            default: {
                Throwable error = (Throwable) obj;
                activity = this.activity;
                AppLog.debug("获取首次登录用户扩展信息请求错误：" + error);
                activity.checkLoginState();
                return;
            }
        }
    }
}
