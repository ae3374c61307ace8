/*
 * Declares the member back end's HTTP endpoints as annotated methods. Each verb annotation carries
 * a path relative to the base URL. Each parameter annotation says whether the argument becomes the
 * request body, a path segment, a query parameter or a multipart part. Every method returns a Call
 * whose payload is wrapped in ApiResponse. MemberHttpClient and MemberRequestHeaders match several
 * of these paths by suffix to decide refresh and token handling.
 */
package dev.selrelia.mobile.android.network.member;

import dev.selrelia.mobile.android.request.member.FeedbackRequest;
import dev.selrelia.mobile.android.request.member.ForgotResetRequest;
import dev.selrelia.mobile.android.request.member.ForgotSendRequest;
import dev.selrelia.mobile.android.request.member.LoginRequest;
import dev.selrelia.mobile.android.request.member.PasswordRequest;
import dev.selrelia.mobile.android.request.member.ProfileInitRequest;
import dev.selrelia.mobile.android.request.member.ProfileRequest;
import dev.selrelia.mobile.android.request.member.RefreshRequest;
import dev.selrelia.mobile.android.request.member.WeightRequest;
import dev.selrelia.mobile.android.request.training.TrainingEndRequest;
import dev.selrelia.mobile.android.request.training.TrainingProgressRequest;
import dev.selrelia.mobile.android.request.training.TrainingStartRequest;
import dev.selrelia.mobile.android.response.common.PageResult;
import dev.selrelia.mobile.android.response.device.DeviceListResponse;
import dev.selrelia.mobile.android.response.device.DeviceResponse;
import dev.selrelia.mobile.android.response.member.Article;
import dev.selrelia.mobile.android.response.member.CountryOption;
import dev.selrelia.mobile.android.response.member.DashboardSummary;
import dev.selrelia.mobile.android.response.member.EncryptionKeySet;
import dev.selrelia.mobile.android.response.member.FeedbackResult;
import dev.selrelia.mobile.android.response.member.LocaleOption;
import dev.selrelia.mobile.android.response.member.LoginData;
import dev.selrelia.mobile.android.response.member.LoginResult;
import dev.selrelia.mobile.android.response.member.ProfileBasic;
import dev.selrelia.mobile.android.response.member.ProfileExtra;
import dev.selrelia.mobile.android.response.member.UploadedFile;
import dev.selrelia.mobile.android.response.member.VersionCheck;
import dev.selrelia.mobile.android.response.training.TrainingFinish;
import dev.selrelia.mobile.android.response.training.TrainingModeDetail;
import dev.selrelia.mobile.android.response.training.TrainingModeList;
import dev.selrelia.mobile.android.response.training.TrainingModeParameter;
import dev.selrelia.mobile.android.response.training.TrainingRecord;
import dev.selrelia.mobile.android.response.training.TrainingStatistics;
import dev.selrelia.mobile.android.response.video.VideoItem;
import dev.selrelia.mobile.android.response.weight.WeightEntry;
import dev.selrelia.mobile.android.response.weight.WeightStatistics;

import java.util.List;

import unnamed.Body;
import unnamed.Call;
import unnamed.GET;
import unnamed.Multipart;
import unnamed.MultipartPart;
import unnamed.Part;
import unnamed.POST;
import unnamed.Path;
import unnamed.Query;

public interface MemberApiService {

    /**
     * Appears in MemberRequestHeaders' token-exempt list, so it may be sent with no access token;
     * like profileInit, it answers with LoginData.
     */
    @POST("account/login")
    Call<ApiResponse<LoginData>> login(@Body LoginRequest request);

    /**
     * MemberHttpClient's interceptor matches this path by suffix and skips its near-expiry
     * SessionManager.refresh for it. It is not token-exempt, so the session must already hold an
     * access token.
     */
    @POST("account/token/refresh")
    Call<ApiResponse<LoginResult>> refresh(@Body RefreshRequest request);

    @POST("account/logout")
    Call<ApiResponse<Void>> logout();

    /**
     * Token-exempt, so the keys can be fetched before any login.
     */
    @GET("account/encryption-keys")
    Call<ApiResponse<EncryptionKeySet>> encryptionKeys();

    /**
     * This path and the forgot-password reset below are both token-exempt, so a signed-out user
     * can use them.
     */
    @POST("account/password/forgot/send-code")
    Call<ApiResponse<Void>> forgotSend(@Body ForgotSendRequest request);

    @POST("account/password/forgot/reset")
    Call<ApiResponse<Void>> forgotReset(@Body ForgotResetRequest request);

    @GET("account/profile/basic")
    Call<ApiResponse<ProfileBasic>> profileBasic();

    @GET("account/profile/extra")
    Call<ApiResponse<ProfileExtra>> profileExtra();

    @POST("account/profile/update")
    Call<ApiResponse<Boolean>> update(@Body ProfileRequest request);

    @POST("account/profile/init")
    Call<ApiResponse<LoginData>> profileInit(@Body ProfileInitRequest request);

    @POST("account/password/update")
    Call<ApiResponse<Void>> passwordUpdate(@Body PasswordRequest request);

    /**
     * Sent as a multipart form whose single part carries the file; the reply describes the stored
     * file.
     */
    @Multipart
    @POST("account/avatar/upload")
    Call<ApiResponse<UploadedFile>> avatarUpload(@Part MultipartPart file);

    @GET("account/device/info")
    Call<ApiResponse<DeviceListResponse>> devices();

    /**
     * Paged: page and size become the pageNumber and pageSize query parameters, the same pair used
     * by trainingList, weightList and accountInfoList.
     */
    @GET("video/list")
    Call<ApiResponse<PageResult<VideoItem>>> videoList(
            @Query("pageNumber") int page,
            @Query("pageSize") int size
    );

    @GET("training/model/all")
    Call<ApiResponse<TrainingModeList>> modeList(@Query("deviceId") Long deviceId);

    /**
     * id fills the {id} segment of the path, while deviceId goes out as a query parameter.
     */
    @GET("training/mode/get/{id}")
    Call<ApiResponse<TrainingModeDetail>> mode(
            @Path("id") int id,
            @Query("deviceId") Long deviceId
    );

    @GET("training/param/all")
    Call<ApiResponse<List<TrainingModeParameter>>> paramList();

    /**
     * Opens a training record and answers with a Long; the update and finish endpoints below each
     * take their own request body.
     */
    @POST("training/record/start")
    Call<ApiResponse<Long>> trainingStart(@Body TrainingStartRequest request);

    @POST("training/record/update")
    Call<ApiResponse<Boolean>> trainingProgress(@Body TrainingProgressRequest request);

    @POST("training/record/finish")
    Call<ApiResponse<TrainingFinish>> trainingEnd(@Body TrainingEndRequest request);

    /**
     * Besides paging, the filters are boxed types or Strings, so a caller may pass null for any of
     * them.
     */
    @GET("training/record/list")
    Call<ApiResponse<PageResult<TrainingRecord>>> trainingList(
            @Query("pageNumber") int page,
            @Query("pageSize") int size,
            @Query("trainingModeId") Integer modeId,
            @Query("dateFrom") String from,
            @Query("dateTo") String to,
            @Query("simple") Boolean simple
    );

    /**
     * id is a primitive long here, unlike the int id of mode().
     */
    @GET("training/record/get/{id}")
    Call<ApiResponse<TrainingRecord>> training(@Path("id") long id);

    @GET("training/record/statistics")
    Call<ApiResponse<TrainingStatistics>> trainingStatistics();

    @GET("dashboard/summary")
    Call<ApiResponse<DashboardSummary>> dashboard();

    @GET("weight/statistics")
    Call<ApiResponse<WeightStatistics>> weightStatistics();

    @POST("weight/add")
    Call<ApiResponse<WeightEntry>> weightAdd(@Body WeightRequest request);

    @GET("weight/list")
    Call<ApiResponse<PageResult<WeightEntry>>> weightList(
            @Query("pageNumber") int page,
            @Query("pageSize") int size
    );

    @GET("account/info/list")
    Call<ApiResponse<PageResult<WeightEntry>>> accountInfoList(
            @Query("pageNumber") int page,
            @Query("pageSize") int size
    );

    /**
     * Token-exempt, so the version check works without a session.
     */
    @GET("app/version/check")
    Call<ApiResponse<VersionCheck>> version();

    /**
     * name fills the path segment and mac is sent as a query parameter.
     */
    @GET("device/{name}")
    Call<ApiResponse<DeviceResponse>> device(
            @Path("name") String name,
            @Query("mac") String mac
    );

    @GET("device/bind-info")
    Call<ApiResponse<DeviceResponse>> bindInfo();

    @GET("country/all")
    Call<ApiResponse<List<CountryOption>>> countries();

    /**
     * Token-exempt, unlike the country list above.
     */
    @GET("locale/all")
    Call<ApiResponse<List<LocaleOption>>> locales();

    @GET("article/agreement-safety")
    Call<ApiResponse<Article>> safetyAgreement();

    /**
     * key is inserted as one segment after article/, while safetyAgreement uses a fixed path.
     */
    @GET("article/{key}")
    Call<ApiResponse<Article>> article(@Path("key") String key);

    @POST("feedback/add")
    Call<ApiResponse<FeedbackResult>> feedback(
            @Body FeedbackRequest request
    );

    /**
     * MemberFeedbackClient.uploadImage posts each attachment here first. The returned UploadedFile
     * records then become the attachments of the feedback request.
     */
    @Multipart
    @POST("feedback/upload")
    Call<ApiResponse<UploadedFile>> feedbackUpload(
            @Part MultipartPart file
    );
}
