/*
 * Turns member, device, training and profile REST endpoints into ApiObservable values that carry
 * an ApiResponse envelope. Each public endpoint method hands a call factory to request(), which
 * runs it through ApiExecutor.executeEncrypted inside an emitter task and wraps the result or
 * business failure in an ApiResponse. A map stage then turns server objects into app entities such
 * as AuthSession, PageData and TrainingDetail. Password fields are RSA-OAEP encrypted with a key
 * from EncryptionKeyStore, and request() drops that store after a failure. The training-mode
 * catalog is cached in static fields guarded by the class monitor, and the package-private *Call
 * methods and public *Result mappers let other code run the same calls and converters without the
 * observable wrapper.
 */
package dev.selrelia.mobile.android.network.member;

import android.content.Context;

import dev.selrelia.mobile.android.MyApp;
import dev.selrelia.mobile.android.model.entity.PageData;
import dev.selrelia.mobile.android.model.entity.SafeAgreement;
import dev.selrelia.mobile.android.model.entity.TrainingDetail;
import dev.selrelia.mobile.android.model.entity.TrainingHistoryBean;
import dev.selrelia.mobile.android.model.entity.WeightRecord;
import dev.selrelia.mobile.android.request.member.ForgotSendRequest;
import dev.selrelia.mobile.android.request.member.LoginRequest;
import dev.selrelia.mobile.android.request.member.PasswordRequest;
import dev.selrelia.mobile.android.request.member.ProfileInitRequest;
import dev.selrelia.mobile.android.request.member.ProfileRequest;
import dev.selrelia.mobile.android.request.member.WeightRequest;
import dev.selrelia.mobile.android.response.common.PageResult;
import dev.selrelia.mobile.android.response.device.DeviceListResponse;
import dev.selrelia.mobile.android.response.member.Article;
import dev.selrelia.mobile.android.response.member.AuthSession;
import dev.selrelia.mobile.android.response.member.LoginData;
import dev.selrelia.mobile.android.response.member.ProfileBasic;
import dev.selrelia.mobile.android.response.member.TokenData;
import dev.selrelia.mobile.android.response.member.VersionCheck;
import dev.selrelia.mobile.android.response.member.VersionStatus;
import dev.selrelia.mobile.android.response.training.TrainingMode;
import dev.selrelia.mobile.android.response.training.TrainingModeCatalog;
import dev.selrelia.mobile.android.response.training.TrainingModeList;
import dev.selrelia.mobile.android.response.training.TrainingModeOption;
import dev.selrelia.mobile.android.response.training.TrainingModeParameter;
import dev.selrelia.mobile.android.response.training.TrainingRecord;
import dev.selrelia.mobile.android.response.weight.WeightEntry;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

import unnamed.AppInfo;
import unnamed.ApiEmitter;
import unnamed.ApiObservable;
import unnamed.AppLocale;
import unnamed.AvatarUpload;
import unnamed.Call;
import unnamed.EmitterAction;
import unnamed.ImmediateApiObservable;
import unnamed.JsonTreeNode;
import unnamed.MultipartPart;
import unnamed.RemoteCall;
import unnamed.SchedulerRegistry;

/**
 * Bridges member REST endpoints into {@link ApiObservable} results.
 */
public final class MemberApiLegacyFacade {
    /**
     * Factory for a remote call. It is invoked inside the emitter task, so the client, request
     * body and any password encryption are only built when the task runs, not when the observable
     * is created.
     */
    public interface ApiCall<T> {
        RemoteCall<ApiResponse<T>> create() throws Exception;
    }

    /**
     * Last mode catalog, kept with the device id and locale it was fetched for. All three are read
     * and written under the class monitor, either through the static synchronized methods or the
     * synchronized block in toModeCatalogResponse.
     */
    private static TrainingModeCatalog modeCache;
    private static long modeCacheDeviceId;
    private static String modeCacheLocale;

    private MemberApiLegacyFacade() {
    }

    /**
     * Wraps one endpoint in an emitter task. A successful result is delivered as a code-0
     * ApiResponse. An ApiException that is not a network error is also delivered as a normal
     * value, holding its code, key and message, so the map stages after request() receive failure
     * envelopes too and must accept null data. Network errors and any other exception go to
     * onError instead.
     */
    private static <T> ApiObservable request(ApiCall<T> call) {
        EmitterAction task = source -> {
            ApiEmitter emitter = (ApiEmitter) source;
            try {
                // The second callback drops the cached encryption keys.
                Object result = ApiExecutor.executeEncrypted(call::create,
                        () -> EncryptionKeyStore.invalidate(MyApp.lastInstance));
                // Nothing is emitted to a disposed emitter, so a caller that has left does not get
                // a late value.
                if (!emitter.state.disposed) {
                    emitter.onSuccess(success(result));
                }
                emitter.onComplete();
            } catch (ApiException exception) {
                // Only NETWORK failures are raised as stream errors. Business and HTTP failures
                // become a failure ApiResponse, and callers check its code.
                if (exception.getKind() == ApiException.Kind.NETWORK) {
                    if (!emitter.state.disposed) {
                        emitter.onError(exception);
                    }
                } else if (!emitter.state.disposed) {
                    emitter.onSuccess(failure(exception));
                    emitter.onComplete();
                }
            } catch (Exception exception) {
                if (!emitter.state.disposed) {
                    emitter.onError(exception);
                }
            }
        };
        // Fails with NullPointerException while the observable is being built if the registry has
        // no current scheduler.
        Objects.requireNonNull(SchedulerRegistry.instance.current());
        return new ApiObservable(task);
    }

    /**
     * Builds the success envelope: code 0, message "ok" and the raw server data, which the map
     * stage later converts.
     */
    private static <T> ApiResponse<T> success(T data) {
        ApiResponse<T> response = new ApiResponse<>();
        response.code = 0;
        response.data = data;
        response.message = "ok";
        return response;
    }

    private static <T> ApiResponse<T> failure(ApiException exception) {
        ApiResponse<T> response = new ApiResponse<>();
        // A BUSINESS failure reports the server's business code. Every other non-network kind
        // reports the HTTP status, for example 500 for a server error.
        response.code = exception.getKind() == ApiException.Kind.BUSINESS ? exception.getBusinessCode() : exception.getHttpStatus();
        response.key = exception.getBusinessKey();
        response.message = exception.getBusinessMessage();
        return response;
    }

    /**
     * Converts the fetched article into a SafeAgreement and stores it in the session cache.
     */
    public static ApiObservable safety(Context context) {
        return request(() -> fetchSafety())
                .map(response -> toSafetyResponse((ApiResponse) response));
    }

    public static ApiObservable version(Context context) {
        // The installed version name is read once, when the observable is built, and is compared
        // later with the server's latest version.
        String currentVersion = AppInfo.versionName(context);
        return request(() -> fetchVersion())
                .map(response -> toVersionResponse(currentVersion, (ApiResponse) response));
    }

    /**
     * A successful response with no body is turned into an empty device list.
     */
    public static ApiObservable devices(Context context, String token) {
        return request(() -> fetchDevices())
                .map(response -> toDeviceListResponse((ApiResponse) response));
    }

    public static ApiObservable device(Context context, String token, String deviceSn, String deviceCode) {
        return request(() -> fetchDevice(deviceSn, deviceCode));
    }

    public static ApiObservable locales(Context context, String token) {
        return request(() -> fetchLocales());
    }

    public static ApiObservable countries(Context context, String token) {
        return request(() -> fetchCountries());
    }

    /**
     * Serves the catalog from the static cache when it was fetched for the same locale (compared
     * ignoring case) and the same device id. Otherwise it fetches and, on success, refills the
     * cache. Example: two calls with deviceId -5 and then 0 for locale "en" and "EN" share one
     * cache entry, because both ids become 0.
     */
    public static synchronized ApiObservable modeList(Context context, String token, long deviceId) {
        // The application context is stored on AppLocale before AppLocale.current() is read.
        AppLocale.appContext = context.getApplicationContext().getApplicationContext();
        String locale = AppLocale.current();
        // Every non-positive id is treated as "no device", so all of them share cache key 0.
        if (deviceId <= 0L) {
            deviceId = 0L;
        }
        // On a cache hit the catalog is returned at once without a network call, inside a fresh
        // success envelope.
        if (modeCache != null && locale.equalsIgnoreCase(modeCacheLocale) && deviceId == modeCacheDeviceId) {
            return new ImmediateApiObservable(success(modeCache));
        }
        // Device id 0 is sent as null, so the request carries no device id at all.
        Long requestDeviceId = deviceId > 0L ? Long.valueOf(deviceId) : null;
        long cacheDeviceId = deviceId;
        return request(() -> fetchModeList(requestDeviceId))
                .map(response -> toModeCatalogResponse(locale, cacheDeviceId, (ApiResponse) response));
    }

    /**
     * Only the catalog is cleared. The stale locale and id stay, but they cannot cause a hit
     * because the hit test needs a non-null modeCache.
     */
    public static synchronized void invalidateModeCache() {
        modeCache = null;
    }

    /**
     * The password is encrypted inside the task, and a successful login is mapped to an
     * AuthSession.
     */
    public static ApiObservable login(Context context, String username, String password) {
        return request(() -> fetchLogin(context, password, username))
                .map(response -> toAuthSessionResponse((ApiResponse) response));
    }

    /**
     * The requested page and size are passed to the mapper as fallbacks in case the server's page
     * fields are missing or zero.
     */
    public static ApiObservable trainingHistory(Context context, String token, int page, int size, Boolean containAccount) {
        return request(() -> fetchTrainingList(page, size, containAccount))
                .map(response -> toTrainingPageResponse(page, size, (ApiResponse) response));
    }

    /**
     * Leaves containAccount null, so that filter is sent unset.
     */
    public static ApiObservable trainingHistory(Context context, String token, int page, int size) {
        return trainingHistory(context, token, page, size, null);
    }

    /**
     * Weight entries for the account, mapped into PageData of WeightRecord.
     */
    public static ApiObservable accountInfoList(Context context, String token, int page, int size) {
        return request(() -> fetchAccountInfoList(page, size))
                .map(response -> toWeightPageResponse(page, size, (ApiResponse) response));
    }

    public static ApiObservable trainingDetail(Context context, String token, long id) {
        return request(() -> fetchTrainingDetail(id))
                .map(response -> toTrainingDetailResponse((ApiResponse) response));
    }

    /**
     * Uses the profile-basic endpoint and keeps only its availableMins as an Integer.
     */
    public static ApiObservable availableMins(Context context, String token) {
        return request(() -> fetchAvailableMins())
                .map(response -> toAvailableMinsResponse((ApiResponse) response));
    }

    public static ApiObservable profileBasic(Context context, String token) {
        return request(() -> fetchProfileBasic());
    }

    public static ApiObservable profileExtra(Context context, String token) {
        return request(() -> fetchProfileExtra());
    }

    /**
     * The result carries only a Boolean saying whether the server accepted the entry.
     */
    public static ApiObservable weightAdd(Context context, String token, String kilograms) {
        return request(() -> fetchWeightAdd(kilograms))
                .map(response -> toSuccessFlagResponse((ApiResponse) response));
    }

    /**
     * The integer is sent as its decimal text, so 72 becomes "72".
     */
    public static ApiObservable weightAdd(Context context, String token, int kilograms) {
        return weightAdd(context, token, String.valueOf(kilograms));
    }

    /**
     * A successful request yields the data "ok", and a failed one yields null data.
     */
    public static ApiObservable forgotSend(Context context, String username, String email) {
        return request(() -> sendForgotRequest(username, email))
                .map(response -> toOkResponse((ApiResponse) response));
    }

    /**
     * Both passwords are encrypted before sending, and the result is "ok" on success.
     */
    public static ApiObservable passwordUpdate(Context context, String token, String oldPassword, String newPassword) {
        return request(() -> fetchPasswordUpdate(context, oldPassword, newPassword))
                .map(response -> toOkResponse((ApiResponse) response));
    }

    /**
     * Sends a ProfileRequest with only the three name fields set.
     */
    public static ApiObservable profileNameUpdate(Context context, String token, String name, String surname, String givenName) {
        return request(() -> fetchProfileNameUpdate(name, surname, givenName))
                .map(response -> toSuccessFlagResponse((ApiResponse) response));
    }

    public static ApiObservable profileFieldUpdate(Context context, String token, ProfileRequest request) {
        return request(() -> fetchProfileFieldUpdate(request))
                .map(response -> toSuccessFlagResponse((ApiResponse) response));
    }

    /**
     * Sets the password and first profile values, and maps the reply to an AuthSession like login
     * does.
     */
    public static ApiObservable profileInit(
            Context context,
            String token,
            String password,
            String email,
            String tel,
            Long countryId,
            int genderId,
            Integer birthday,
            int height,
            long weight,
            String size
    ) {
        return request(() -> fetchProfileInit(context, password, email, tel, countryId, genderId, birthday, height, weight, size))
                .map(response -> toAuthSessionResponse((ApiResponse) response));
    }

    /**
     * Sends the profile fields in a ProfileRequest and returns the server's raw envelope with no
     * mapping.
     */
    public static ApiObservable profileUpdate(
            Context context,
            String token,
            String email,
            String tel,
            Long countryId,
            int genderId,
            Integer birthday,
            int height,
            long weight,
            String size
    ) {
        return request(() -> fetchProfileUpdate(email, tel, countryId, genderId, birthday, height, weight, size));
    }

    public static ApiObservable avatarUpload(Context context, String token, AvatarUpload upload) {
        return request(() -> fetchProfileAvatarUpload(upload));
    }

    /**
     * Package-private builders that return the bare Call for an endpoint, without the emitter, the
     * key invalidation or the response mapping. The caller runs the call itself.
     */
    static Call passwordUpdateCall(Context context, String first, String second) throws Exception {
        return (Call) fetchPasswordUpdate(context, first, second);
    }

    /**
     * The arguments go straight to fetchLogin, whose order is password and then username.
     */
    static Call loginCall(Context context, String first, String second) throws Exception {
        return (Call) fetchLogin(context, first, second);
    }

    static Call profileNameUpdateCall(String name, String surname, String givenName) throws Exception {
        return (Call) fetchProfileNameUpdate(name, surname, givenName);
    }

    static Call profileFieldUpdateCall(ProfileRequest request) throws Exception {
        return (Call) fetchProfileFieldUpdate(request);
    }

    /**
     * The part must be an AvatarUpload, otherwise the cast throws ClassCastException.
     */
    static Call avatarUploadCall(MultipartPart upload) throws Exception {
        return (Call) fetchProfileAvatarUpload((AvatarUpload) upload);
    }

    static Call modeListCall(Long deviceId) throws Exception {
        return (Call) fetchModeList(deviceId);
    }

    static Call weightAddCall(String kilograms) throws Exception {
        return (Call) fetchWeightAdd(kilograms);
    }

    static Call devicesCall() throws Exception {
        return (Call) fetchDevices();
    }

    static Call countriesCall() throws Exception {
        return (Call) fetchCountries();
    }

    static Call localesCall() throws Exception {
        return (Call) fetchLocales();
    }

    static Call profileBasicCall() throws Exception {
        return (Call) fetchProfileBasic();
    }

    static Call safetyCall() throws Exception {
        return (Call) fetchSafety();
    }

    static Call versionCall() throws Exception {
        return (Call) fetchVersion();
    }

    static Call availableMinsCall() throws Exception {
        return (Call) fetchAvailableMins();
    }

    static Call profileExtraCall() throws Exception {
        return (Call) fetchProfileExtra();
    }

    static Call deviceCall(String deviceSn, String deviceCode) throws Exception {
        return (Call) fetchDevice(deviceSn, deviceCode);
    }

    static Call forgotSendCall(String username, String email) throws Exception {
        return (Call) sendForgotRequest(username, email);
    }

    /**
     * Public converters that apply the same mapping as the observable methods, for callers that
     * ran a Call themselves.
     */
    public static ApiResponse mapProfileInitResponse(ApiResponse response) {
        return toAuthSessionResponse(response);
    }

    public static ApiResponse mapLoginResponse(ApiResponse response) {
        return toAuthSessionResponse(response);
    }

    public static ApiResponse forgotSendResult(ApiResponse response) {
        return toOkResponse(response);
    }

    public static ApiResponse passwordUpdateResult(ApiResponse response) {
        return toOkResponse(response);
    }

    public static ApiResponse profileFieldUpdateResult(ApiResponse response) {
        return toSuccessFlagResponse(response);
    }

    public static ApiResponse weightAddResult(ApiResponse response) {
        return toSuccessFlagResponse(response);
    }

    /**
     * Each fetch method gets its client from MemberApiClient.create() and returns the unexecuted
     * RemoteCall.
     */
    private static RemoteCall fetchVersion() throws Exception {
        return MemberApiClient.create().version();
    }

    private static RemoteCall fetchDevices() throws Exception {
        return MemberApiClient.create().devices();
    }

    private static RemoteCall fetchDevice(String deviceSn, String deviceCode) throws Exception {
        return MemberApiClient.create().device(deviceSn, deviceCode);
    }

    private static RemoteCall fetchLocales() throws Exception {
        return MemberApiClient.create().locales();
    }

    private static RemoteCall fetchCountries() throws Exception {
        return MemberApiClient.create().countries();
    }

    private static RemoteCall fetchModeList(Long deviceId) throws Exception {
        return MemberApiClient.create().modeList(deviceId);
    }

    /**
     * The encrypted password is key-id-prefixed text from encryptedValue, and the username is sent
     * as given.
     */
    private static RemoteCall fetchLogin(Context context, String password, String username) throws Exception {
        String encrypted = encryptedValue(context, password);
        return MemberApiClient.create().login(new LoginRequest(username, encrypted));
    }

    private static RemoteCall fetchAccountInfoList(int current, int size) throws Exception {
        return MemberApiClient.create().accountInfoList(current, size);
    }

    /**
     * Reads the profile-basic endpoint. toAvailableMinsResponse picks the minutes out of it.
     */
    private static RemoteCall fetchAvailableMins() throws Exception {
        return MemberApiClient.create().profileBasic();
    }

    /**
     * Only page, size and containAccount are filled in, and the three filters between them are
     * passed as null.
     */
    private static RemoteCall fetchTrainingList(int page, int size, Boolean containAccount) throws Exception {
        return MemberApiClient.create().trainingList(page, size, null, null, null, containAccount);
    }

    private static RemoteCall fetchTrainingDetail(long trainingRecordId) throws Exception {
        return MemberApiClient.create().training(trainingRecordId);
    }

    private static RemoteCall fetchProfileBasic() throws Exception {
        return MemberApiClient.create().profileBasic();
    }

    private static RemoteCall fetchProfileExtra() throws Exception {
        return MemberApiClient.create().profileExtra();
    }

    /**
     * WeightRequest.fromKilograms turns the text value into the request body.
     */
    private static RemoteCall fetchWeightAdd(String kilograms) throws Exception {
        return MemberApiClient.create().weightAdd(WeightRequest.fromKilograms(kilograms));
    }

    private static RemoteCall sendForgotRequest(String username, String email) throws Exception {
        ForgotSendRequest request = new ForgotSendRequest();
        request.username = username;
        request.email = email;
        return MemberApiClient.create().forgotSend(request);
    }

    /**
     * Old and new passwords are encrypted separately, and each call loads the key store again.
     */
    private static RemoteCall fetchPasswordUpdate(Context context, String oldPassword, String newPassword) throws Exception {
        PasswordRequest request = new PasswordRequest();
        String encryptedOld = encryptedValue(context, oldPassword);
        String encryptedNew = encryptedValue(context, newPassword);

        request.currentPassword = encryptedOld;
        request.newPassword = encryptedNew;
        // The same ciphertext is reused for the confirmation, so both fields match exactly. OAEP
        // padding is randomised, so encrypting the password twice would give two different
        // strings.
        request.confirmPassword = encryptedNew;
        return MemberApiClient.create().passwordUpdate(request);
    }

    /**
     * Fields other than the three names stay at their defaults in the request.
     */
    private static RemoteCall fetchProfileNameUpdate(String name, String surname, String givenName) throws Exception {
        ProfileRequest request = new ProfileRequest();
        request.name = name;
        request.surname = surname;
        request.givenName = givenName;
        return MemberApiClient.create().update(request);
    }

    private static RemoteCall fetchProfileFieldUpdate(ProfileRequest request) throws Exception {
        return MemberApiClient.create().update(request);
    }

    private static RemoteCall fetchProfileInit(Context context, String password, String email, String tel, Long countryId, int genderId, Integer birthday, int height, long weightKg, String size) throws Exception {
        ProfileInitRequest request = new ProfileInitRequest();
        String encrypted = encryptedValue(context, password);
        request.newPassword = encrypted;
        // Reuses the single ciphertext for the same reason as in fetchPasswordUpdate.
        request.confirmPassword = encrypted;
        request.email = email;
        request.tel = tel;
        request.countryId = countryId;
        request.sex = genderId;
        request.birthday = birthday;
        request.height = height;
        request.initialWeight = weightKg;
        request.size = size;
        return MemberApiClient.create().profileInit(request);
    }

    /**
     * Same field mapping as fetchProfileInit but without any password, and sent to the update
     * endpoint.
     */
    private static RemoteCall fetchProfileUpdate(String email, String tel, Long countryId, int genderId, Integer birthday, int height, long weightKg, String size) throws Exception {
        ProfileRequest request = new ProfileRequest();
        request.email = email;
        request.tel = tel;
        request.countryId = countryId;
        request.sex = genderId;
        request.birthday = birthday;
        request.height = height;
        request.initialWeight = weightKg;
        request.size = size;
        return MemberApiClient.create().update(request);
    }

    private static RemoteCall fetchProfileAvatarUpload(AvatarUpload upload) throws Exception {
        return MemberApiClient.create().avatarUpload(upload);
    }

    private static RemoteCall fetchSafety() throws Exception {
        return MemberApiClient.create().safetyAgreement();
    }

    /**
     * Builds the agreement whether or not the request succeeded. On failure, or when there is no
     * body, its HTML stays unset.
     */
    private static ApiResponse toSafetyResponse(ApiResponse response) {
        SafeAgreement agreement = new SafeAgreement();
        Object data = response.data;
        if (data != null) {
            agreement.setHtml(((Article) data).content);
        }
        // The agreement is cached on every call, including failed ones.
        SafetyArticleSessionCache.put(agreement);
        return withData(response, agreement);
    }

    /**
     * Even a null VersionCheck yields a VersionStatus, whose latest flag then comes out true.
     */
    private static ApiResponse toVersionResponse(String currentVersion, ApiResponse response) {
        return withData(response, toVersionStatus((VersionCheck) response.data, currentVersion));
    }

    private static ApiResponse toDeviceListResponse(ApiResponse response) {
        DeviceListResponse data = (DeviceListResponse) response.data;
        // Only a successful empty response gets empty lists. A failure keeps null data.
        if (response.isSuccess() && data == null) {
            data = new DeviceListResponse();
            data.devices = new ArrayList<>();
            data.prefixes = new ArrayList<>();
        }
        return withData(response, data);
    }

    /**
     * A null LoginData, as in a failure envelope, maps to null session data.
     */
    private static ApiResponse toAuthSessionResponse(ApiResponse response) {
        return withData(response, toAuthSession((LoginData) response.data));
    }

    private static ApiResponse toTrainingPageResponse(int page, int size, ApiResponse response) {
        Object data = response.data;
        // Maps whenever a body is present, without checking the success flag.
        return withData(response, data == null ? null : mapTrainingPage((PageResult) data, page, size));
    }

    /**
     * Unlike training pages, weight pages are mapped only when the response is successful and has
     * a body.
     */
    private static ApiResponse toWeightPageResponse(int page, int size, ApiResponse response) {
        PageData<WeightRecord> data = null;
        if (response.isSuccess() && response.data != null) {
            data = mapWeightPage((PageResult) response.data, page, size);
        }
        return withData(response, data);
    }

    private static ApiResponse toTrainingDetailResponse(ApiResponse response) {
        Object data = response.data;
        return withData(response, data == null ? null : mapTrainingDetail((TrainingRecord) data));
    }

    /**
     * Copies the envelope by hand because the data changes type to Integer. Data stays null on
     * failure, on a missing body or when availableMins is null.
     */
    private static ApiResponse toAvailableMinsResponse(ApiResponse response) {
        ApiResponse result = new ApiResponse<>();
        result.code = response.code;
        result.key = response.key;
        result.message = response.message;
        if (response.isSuccess()) {
            ProfileBasic data = (ProfileBasic) response.data;
            if (data != null && data.availableMins != null) {
                result.data = data.availableMins.intValue();
            }
        }
        return result;
    }

    /**
     * Turns any success into the fixed data "ok" and any failure into null data.
     */
    private static ApiResponse toOkResponse(ApiResponse response) {
        return withData(response, response.isSuccess() ? "ok" : null);
    }

    /**
     * The data becomes the envelope's own isSuccess() result as a Boolean.
     */
    private static ApiResponse toSuccessFlagResponse(ApiResponse response) {
        return withData(response, response.isSuccess());
    }

    /**
     * Flattens the server's mode list into immutable option objects and a parameter lookup keyed
     * by paramKey. It writes the result into the static cache only when the response succeeded
     * with a body, so a failed refresh leaves an earlier catalog in place.
     */
    private static ApiResponse toModeCatalogResponse(String locale, long deviceId, ApiResponse response) {
        TrainingModeCatalog catalog = null;
        if (response.isSuccess() && response.data != null) {
            TrainingModeList list = (TrainingModeList) response.data;
            // A missing modes list gives a catalog with no options instead of failing.
            List<TrainingMode> modes = list.modes == null ? Collections.emptyList() : list.modes;
            ArrayList<TrainingModeOption> options = new ArrayList<>();
            for (TrainingMode mode : modes) {
                // Null entries in the list are skipped.
                if (mode == null) {
                    continue;
                }
                String id = mode.id;
                // A mode without a name shows its id as the name.
                String name = mode.name == null ? id : mode.name;
                HashMap<String, Integer> values = new HashMap<>();
                HashSet<String> readonlyKeys = new HashSet<>();
                HashSet<String> fixedKeys = new HashSet<>();
                Map<String, TrainingMode.ParamValue> modeParams = mode.modeParams;
                if (modeParams != null) {
                    for (Map.Entry<String, TrainingMode.ParamValue> entry : modeParams.entrySet()) {
                        TrainingMode.ParamValue value = entry.getValue();
                        // Entries with a null key or null value are left out of all three
                        // collections.
                        if (entry.getKey() != null && value != null) {
                            values.put(entry.getKey(), value.value);
                            // Only an explicit TRUE marks a key as readonly or fixed. Null counts
                            // as false.
                            if (Boolean.TRUE.equals(value.readonly)) {
                                readonlyKeys.add(entry.getKey());
                            }
                            if (Boolean.TRUE.equals(value.fixed)) {
                                fixedKeys.add(entry.getKey());
                            }
                        }
                    }
                }
                options.add(new TrainingModeOption(id, name, values, readonlyKeys, fixedKeys));
            }
            HashMap<String, TrainingModeParameter> parameters = new HashMap<>();
            if (list.parameters != null) {
                for (TrainingModeParameter parameter : list.parameters) {
                    if (parameter != null && parameter.paramKey != null) {
                        // Parameters with a null paramKey are dropped. When two share a key, the
                        // later one replaces the earlier.
                        parameters.put(parameter.paramKey, parameter);
                    }
                }
            }
            // Wrapped as unmodifiable because the same instance is handed out again from the cache
            // on later calls.
            catalog = new TrainingModeCatalog(Collections.unmodifiableList(options),
                    Collections.unmodifiableMap(parameters));
            // Locks the same monitor as the static synchronized methods, so modeList never sees a
            // catalog paired with the wrong locale or device id.
            synchronized (MemberApiLegacyFacade.class) {
                modeCache = catalog;
                modeCacheLocale = locale;
                modeCacheDeviceId = deviceId;
            }
        }
        return withData(response, catalog);
    }

    /**
     * Produces "<keyId>$<base64 ciphertext>" using the first entry under the "keys" node of the
     * stored key set. For a key entry named k1, the result starts with "k1$". request()
     * invalidates this store after a failure, so the next call loads the keys again.
     */
    private static String encryptedValue(Context context, String value) throws Exception {
        JsonTreeNode keys = (JsonTreeNode) EncryptionKeyStore.load(context).children.get("keys");
        // Only the first field of the keys object is used, and that field's value is the Base64
        // public key.
        Map.Entry nextKey = (Map.Entry) keys.fieldEntries().next();
        return (String) nextKey.getKey() + '$' + encrypt(((JsonTreeNode) nextKey.getValue()).asText(), value);
    }

    /**
     * Decodes a Base64 X.509 SubjectPublicKeyInfo RSA key and encrypts the UTF-8 bytes of the
     * value. The result is returned as standard Base64. The plaintext must fit in one OAEP block;
     * with a 2048-bit key and SHA-256, that is at most 190 bytes, and longer input makes doFinal
     * throw.
     */
    private static String encrypt(String publicKey, String value) throws Exception {
        byte[] decoded = Base64.getDecoder().decode(publicKey);
        X509EncodedKeySpec spec = new X509EncodedKeySpec(decoded);
        PublicKey rsa = KeyFactory.getInstance("RSA").generatePublic(spec);

        // The explicit parameters make MGF1 use SHA-256 as well. Without them, common providers
        // default the MGF1 digest to SHA-1 for this transformation name.
        OAEPParameterSpec oaep = new OAEPParameterSpec(
                "SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT);
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, rsa, oaep);
        byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(encrypted);
    }

    /**
     * Copies the server fields and sets latest to true when either version is blank or the
     * installed version is at least the latest. Examples: installed "1.2" with latest "1.10" gives
     * false, because 2 < 10. Installed "1.2.0" with latest "1.2" gives true.
     */
    private static VersionStatus toVersionStatus(VersionCheck check, String current) {
        VersionStatus status = new VersionStatus();
        if (check != null) {
            status.latestVersion = check.latestVersion;
            status.minimumVersion = check.minimumVersion;
            status.forceUpdate = check.forceUpdate;
            status.downloadUrl = check.downloadUrl;
            status.releaseNotes = check.releaseNotes;
        }
        // A missing latest version becomes empty text, which hasText rejects, so the app then
        // counts as up to date.
        String latest = status.latestVersion != null ? status.latestVersion : "";
        status.latest = !hasText(current) || !hasText(latest) || compareVersions(current, latest) >= 0;
        return status;
    }

    /**
     * Compares the versions numerically, part by part, splitting on literal dots. A missing part
     * counts as 0, so "2" equals "2.0.0". The first differing part decides the result, giving -1,
     * 0 or 1.
     */
    private static int compareVersions(String current, String latest) {
        String[] left = current.trim().split("\\.");
        String[] right = latest.trim().split("\\.");
        int count = Math.max(left.length, right.length);
        for (int index = 0; index < count; index++) {
            int leftValue = index < left.length ? parseVersionPart(left[index]) : 0;
            int rightValue = index < right.length ? parseVersionPart(right[index]) : 0;
            if (leftValue != rightValue) {
                return Integer.compare(leftValue, rightValue);
            }
        }
        return 0;
    }

    /**
     * A part that is not a whole number counts as 0, so "1.2-beta" compares like "1.0".
     */
    private static int parseVersionPart(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * True when the text has any code point that is not whitespace by Character.isWhitespace.
     * Null, empty and all-space strings give false.
     */
    private static boolean hasText(String value) {
        if (value == null) {
            return false;
        }
        int index = 0;
        while (index < value.length()) {
            int codePoint = value.codePointAt(index);
            if (!Character.isWhitespace(codePoint)) {
                return true;
            }
            index += Character.charCount(codePoint);
        }
        return false;
    }

    /**
     * Flattens LoginData into an AuthSession. The token fields are copied only when a token is
     * present, otherwise they keep their defaults.
     */
    private static AuthSession toAuthSession(LoginData data) {
        if (data == null) {
            return null;
        }
        AuthSession session = new AuthSession();
        session.passwordResetRequired = data.passwordResetRequired;
        session.member = data.member;
        TokenData token = data.token;
        if (token != null) {
            session.accessToken = token.accessToken;
            session.expiresAt = token.expiresAt;
            session.refreshToken = token.refreshToken;
            session.refreshExpiresAt = token.refreshExpiresAt;
        }
        return session;
    }

    /**
     * Builds a TrainingDetail in which each missing number becomes 0. Muscle strengths and pulse
     * settings are looked up by several key spellings.
     */
    private static TrainingDetail mapTrainingDetail(TrainingRecord record) {
        TrainingDetail detail = new TrainingDetail();
        detail.setTrainingRecordId(record.id == null ? 0L : record.id.longValue());
        BigDecimal score = record.score;
        detail.setScore(score == null ? 0 : score.intValue());
        detail.setTrainingModeKey(record.trainingModeKey);
        detail.setTrainingModeName(record.trainingModeName);
        detail.setDeviceSn(record.deviceSn);
        detail.setStartedAt(record.startedAt == null ? 0L : record.startedAt.longValue());
        detail.setActualTime(record.actualTime == null ? 0 : record.actualTime.intValue());
        detail.setCalories(record.calories == null ? 0 : record.calories.intValue());
        long finishedAt = record.finishedAt == null ? 0L : record.finishedAt.longValue();
        // Derive the end time from start and duration when the server sent none.
        if (finishedAt == 0L && detail.getStartedAt() > 0L && detail.getActualTime() > 0) {
            // The multiplication treats actualTime as seconds and startedAt as milliseconds. For
            // example, a start of 10000 with 90 seconds gives 100000. It runs only when the server
            // sent no finish time and both start and duration are positive.
            finishedAt = detail.getStartedAt() + detail.getActualTime() * 1000L;
        }
        detail.setFinishedAt(finishedAt);
        detail.setScheduledTrainingTime(record.expectTime != null ? record.expectTime.intValue() : 0);
        // The strength keys are fixed per muscle group, and middle back accepts both snake_case
        // and camelCase.
        detail.setArm(valueByKey(record.strengths, "arm"));
        detail.setShoulder(valueByKey(record.strengths, "shoulder"));
        detail.setChest(valueByKey(record.strengths, "chest"));
        detail.setMiddleBack(valueByKey(record.strengths, "middle_back", "middleBack"));
        detail.setAbdomen(valueByKey(record.strengths, "abdomen"));
        detail.setWaist(valueByKey(record.strengths, "waist"));
        detail.setGlute(valueByKey(record.strengths, "glute"));
        detail.setLeg(valueByKey(record.strengths, "leg"));
        detail.setPulseTime(valueByKey(record.params, "pulseTime", "pulse_time"));
        // The first alias found wins, so pulsePause is used over pauseTime when both are present.
        detail.setPauseTime(valueByKey(record.params, "pulsePause", "pulse_pause", "pauseTime", "pause_time"));
        detail.setFrequency(valueByKey(record.params, "frequency"));
        detail.setPulseWidth(valueByKey(record.params, "pulseWidth", "pulse_width"));
        detail.setRampUp(valueByKey(record.params, "rampUp", "ramp_up"));
        detail.setRampDown(valueByKey(record.params, "rampDown", "ramp_down"));
        return detail;
    }

    /**
     * Builds a PageData in which the server's page number and size replace the caller's only when
     * they are positive. Null records are skipped.
     */
    private static PageData<TrainingHistoryBean> mapTrainingPage(PageResult<TrainingRecord> result, int page, int size) {
        if (result.pageNumber > 0L) {
            page = (int) result.pageNumber;
        }
        if (result.pageSize > 0L) {
            size = (int) result.pageSize;
        }
        // The total is narrowed from the server's long to an int.
        int total = (int) result.total;
        List<TrainingHistoryBean> records = new ArrayList<>();
        if (result.records != null) {
            for (TrainingRecord record : result.records) {
                if (record != null) {
                    records.add(mapTrainingRecord(record));
                }
            }
        }
        PageData<TrainingHistoryBean> data = new PageData<>();
        data.setRecords(records);
        data.setCurrent(page);
        data.setSize(size);
        data.setTotal(total);
        // Ceiling division: a total of 45 with a size of 20 gives (45 + 19) / 20 = 3 pages. A
        // non-positive size gives 0 pages instead of dividing by zero.
        data.setPages(size <= 0 ? 0 : (total + size - 1) / size);
        return data;
    }

    private static TrainingHistoryBean mapTrainingRecord(TrainingRecord record) {
        TrainingHistoryBean bean = new TrainingHistoryBean();
        bean.setTrainingRecordId(record.id == null ? 0L : record.id.longValue());
        // The mode tag is the numeric trainingModeId, with 0 when it is absent.
        bean.setModeTag(record.trainingModeId == null ? 0 : record.trainingModeId.intValue());
        bean.setModeName(record.trainingModeName);
        bean.setStartedAt(record.startedAt != null ? record.startedAt.longValue() : 0L);
        bean.setActualTime(record.actualTime == null ? 0 : record.actualTime.intValue());
        bean.setCal(record.calories == null ? 0 : record.calories.intValue());
        String trainingDate = record.trainingDate;
        if (trainingDate != null) {
            try {
                // The date is parsed as an ISO local date such as yyyy-MM-dd and stored as epoch
                // milliseconds at midnight UTC.
                bean.setTrainingDate(LocalDate.parse(trainingDate).atStartOfDay().toInstant(ZoneOffset.UTC)
                        .toEpochMilli());
            } catch (Exception ignored) {
                // An unparsable date leaves the training date unset.
            }
        }
        bean.setArm(valueByKey(record.strengths, "arm"));
        bean.setShoulder(valueByKey(record.strengths, "shoulder"));
        bean.setChest(valueByKey(record.strengths, "chest"));
        bean.setMiddleBack(valueByKey(record.strengths, "middle_back", "middleBack"));
        bean.setAbdomen(valueByKey(record.strengths, "abdomen"));
        bean.setWaist(valueByKey(record.strengths, "waist"));
        bean.setGlute(valueByKey(record.strengths, "glute"));
        bean.setLeg(valueByKey(record.strengths, "leg"));
        bean.setPulseTime(valueByKey(record.params, "pulseTime", "pulse_time"));
        bean.setPauseTime(valueByKey(record.params, "pulsePause", "pulse_pause", "pauseTime", "pause_time"));
        bean.setFrequency(valueByKey(record.params, "frequency"));
        bean.setPulseWidth(valueByKey(record.params, "pulseWidth", "pulse_width"));
        bean.setRampUp(valueByKey(record.params, "rampUp", "ramp_up"));
        bean.setRampDown(valueByKey(record.params, "rampDown", "ramp_down"));
        bean.setScheduledTrainingTime(record.expectTime != null ? record.expectTime.intValue() : 0);
        if (record.actualTime != null) {
            // Training time is in minutes, so an actualTime of 90 gives 1.5. It is set only when
            // actualTime is present.
            bean.setTrainingTime(record.actualTime.intValue() / 60.0);
        }
        return bean;
    }

    /**
     * Page and size fall back to the caller's values when the server sends non-positive ones. Null
     * entries are skipped, and every missing number becomes 0.
     */
    private static PageData<WeightRecord> mapWeightPage(PageResult<WeightEntry> result, int page, int size) {
        PageData<WeightRecord> data = new PageData<>();
        data.setCurrent(result.pageNumber > 0L ? (int) result.pageNumber : page);
        data.setSize(result.pageSize > 0L ? (int) result.pageSize : size);
        data.setTotal((int) result.total);
        List<WeightRecord> records = new ArrayList<>();
        if (result.records != null) {
            for (WeightEntry entry : result.records) {
                if (entry == null) {
                    continue;
                }
                WeightRecord record = new WeightRecord();
                record.setPhoneUserWeightId(entry.id == null ? 0L : entry.id.longValue());
                // The weight is truncated to a whole number by intValue, so 72.8 becomes 72.
                record.setWeight(entry.weight == null ? 0 : entry.weight.intValue());
                record.setBmi(entry.bmi == null ? 0.0 : entry.bmi.doubleValue());
                record.setRecordDate(entry.createdAt == null ? 0L : entry.createdAt.longValue());
                records.add(record);
            }
        }
        data.setRecords(records);
        return data;
    }

    // Returns the value of the first key present in the map, or 0.
    private static int valueByKey(Map<String, Integer> map, String... keys) {
        if (map != null) {
            for (String key : keys) {
                // Keys are tried in the order given. An absent key and a stored 0 both return 0,
                // so the caller cannot tell them apart.
                Integer value = map.get(key);
                if (value != null) {
                    return value;
                }
            }
        }
        return 0;
    }

    /**
     * Returns a new envelope with the same code, key and message but different data. The input
     * response is left unchanged.
     */
    private static <S, T> ApiResponse<T> withData(ApiResponse<S> response, T data) {
        ApiResponse<T> result = new ApiResponse<>();
        result.code = response.code;
        result.key = response.key;
        result.message = response.message;
        result.data = data;
        return result;
    }
}
