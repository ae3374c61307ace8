/*
 * Callback for several member-app network requests; target, key and payload are cast to what each
 * branch needs. Kind 0 ends a contact update and stores tel and email in the session settings, or
 * shows the server error. Kind 1 ends an avatar upload: it stores the returned URL, loads the
 * image into the profile avatar with Glide and keeps the decoded file as a bitmap. Kind 2 ends a
 * training session and any other kind starts one; both update local training records and then
 * notify the training screen.
 */
package unnamed;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.network.member.ApiResponse;
import dev.selrelia.mobile.android.response.member.UploadedFile;
import dev.selrelia.mobile.android.ui.activity.ContactInformationActivity;
import dev.selrelia.mobile.android.ui.activity.ProfileActivity;
import dev.selrelia.mobile.android.ui.activity.TrainingControlActivity;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class ResultHandler2 implements ResultCallback {
    public final byte kind;
    public final EventListener target;
    public final Comparable key;
    public final Object payload;

    public ResultHandler2(EventListener target, Comparable key, Object payload, byte kind) {
        this.kind = kind;
        this.target = target;
        this.key = key;
        this.payload = payload;
    }

    @Override
    public final void onResult(Object res) {
        // kind selects which request this callback completes
        switch (kind) {
            case 0:
                ContactInformationActivity contactActivity = (ContactInformationActivity) target;
                String tel = (String) key;
                String email = (String) payload;
                ApiResponse apiResponse = (ApiResponse) res;
                // The progress dialog is dismissed before the response is examined, so it closes
                // on success, error and exception alike.
                Dialog dialog = contactActivity.progressDialog;
                if (dialog != null && dialog.isShowing()) {
                    contactActivity.progressDialog.dismiss();
                }
                try {
                    int code = apiResponse.code;
                    // On success the new tel and email are written to the session settings before
                    // the activity finishes. A failure shows the server message and code, and an
                    // exception thrown in this block is only logged.
                    if (apiResponse.isSuccess()) {
                        UserSettings userSettings = AppSession.getInstance().getUserSettings();
                        userSettings.tel = tel;
                        userSettings.email = email;
                        MpegTables.showToast(contactActivity.getString(R.string.modified_successfully));
                        contactActivity.finish();
                    } else {
                        ErrorPresenter.showError(contactActivity, apiResponse.message, code);
                    }
                    break;
                } catch (Exception e) {
                    ErrorReporter.logError("updatePhoneUserTelAndEmail error: ", e);
                    break;
                }
            case 1:
                ProfileActivity profileActivity = (ProfileActivity) target;
                Uri imageUri = (Uri) key;
                File selectedFile = (File) payload;
                ApiResponse apiResponse2 = (ApiResponse) res;
                Logger.debug("uploadAvatar: " + apiResponse2.data);
                if (apiResponse2.isSuccess()) {
                    // The URL is stored only when the response carries a non-blank one; the image
                    // is reloaded from the local URI either way.
                    if (apiResponse2.data != null && ((UploadedFile) apiResponse2.data).url != null && !((UploadedFile) apiResponse2.data).url.trim().isEmpty()) {
                        AppSession.getInstance().getUserSettings().setAvatarUrl(((UploadedFile) apiResponse2.data).url);
                    }
                    ImageRequestBuilder request = Glide.get(profileActivity).requestManager(profileActivity).as(Drawable.class);
                    ImageRequestBuilder p = request.load(imageUri);
                    // For android.resource URIs the request gets the context theme and a signature
                    // built from the app version and night mode, so Glide keys cached images by
                    // both.
                    if ("android.resource".equals(imageUri.getScheme())) {
                        Context context = request.context;
                        ImageRequestBuilder t = (ImageRequestBuilder) p.theme(context.getTheme());
                        String packageName = context.getPackageName();
                        ConcurrentHashMap cache = AppVersionKeys.CACHE;
                        // Version keys are cached per package name. On a miss, versionCode is
                        // used, or a random UUID if package info cannot be read. putIfAbsent keeps
                        // whichever key was stored first.
                        CacheKey signature = (CacheKey) cache.get(packageName);
                        if (signature == null) {
                            PackageInfo packageInfo = null;
                            try {
                                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                            } catch (PackageManager.NameNotFoundException e2) {
                                Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e2);
                            }
                            String version = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
                            VersionKey versionKey = new VersionKey(version);
                            signature = (CacheKey) cache.putIfAbsent(packageName, versionKey);
                            if (signature == null) {
                                signature = versionKey;
                            }
                        }
                        // The mask keeps only the night-mode bits.
                        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                        ResourceVersionKey key2 = new ResourceVersionKey(nightMode, signature);
                        p = (ImageRequestBuilder) t.signature(key2);
                    }
                    p.apply(ImageOptions.transformOf(new CircleTransform())).into(profileActivity.binding.avatar);
                    // The selected file is decoded and kept in the session settings as the avatar
                    // bitmap.
                    Bitmap bitmapDecodeFile = BitmapFactory.decodeFile(selectedFile.getAbsolutePath());
                    AppSession.getInstance().getUserSettings().avatarBitmap = bitmapDecodeFile;
                    Toast.makeText(profileActivity, "头像更新成功", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    ErrorPresenter.showError(profileActivity, apiResponse2.message, apiResponse2.code);
                    break;
                }
            case 2:
                TrainingControlActivity activity = (TrainingControlActivity) target;
                String localSessionId = (String) key;
                TrainingHolder holder = (TrainingHolder) payload;
                FinishResult result = (FinishResult) res;
                int businessCode = result.code;
                // Codes 0, 250013 and 250019 delete the local session row, and any other code
                // keeps it. Integer.MIN_VALUE is excluded from both branches, so it causes neither
                // a delete nor a log.
                if (businessCode != Integer.MIN_VALUE && (businessCode == 0 || businessCode == 250013 || businessCode == 250019)) {
                    TrainingRecordDao.deleteSession(activity, localSessionId);
                    Logger.debug("TrainingRepository: finished and local row removed, session=" + localSessionId + ", code=" + businessCode);
                } else if (businessCode != Integer.MIN_VALUE) {
                    Logger.log(1, "TrainingRepository", "finish business failure, row kept, code=" + businessCode + ", session=" + localSessionId);
                }
                if (holder != null) {
                    // Only code 0 with data posts the success runnable to the main looper. Codes
                    // 250013 and 250019 remove the row but still post the failure runnable.
                    if (businessCode == 0 && result.data != null) {
                        StepResultRunnable successRunnable = new StepResultRunnable(holder, result, (byte) 15);
                        new Handler(Looper.getMainLooper()).post(successRunnable);
                    } else {
                        FontLoadTask failRunnable = new FontLoadTask(holder, (byte) 22);
                        new Handler(Looper.getMainLooper()).post(failRunnable);
                    }
                    break;
                }
                break;
            default:
                TrainingControlActivity activity2 = (TrainingControlActivity) target;
                String localSessionId2 = (String) key;
                TrainingControlHelper holder2 = (TrainingControlHelper) payload;
                Long recordId = (Long) res;
                // A non-null record id marks this session's local row as UPDATING, with the server
                // id and the current time. It then closes the loading dialog and sets the training
                // flag and record id before calling onTrainingStarted.
                if (recordId != null) {
                    ContentValues values = new ContentValues();
                    values.put("record_id", recordId);
                    values.put("sync_state", "UPDATING");
                    values.put("updated_at", Long.valueOf(System.currentTimeMillis()));
                    TrainingDbHelper.getInstance(activity2).getWritableDatabase()
                            .update("training_record_local", values, "session_id = ?", new String[]{localSessionId2});
                    Logger.debug("TrainingRepository: training started, session=" + localSessionId2 + ", recordId=" + recordId);
                    TrainingControlActivity controlActivity = holder2.activity;
                    Dialog loadingDialog = controlActivity.loadingDialog;
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        controlActivity.loadingDialog.dismiss();
                    }
                    controlActivity.isTraining = true;
                    controlActivity.trainingRecord.setTraining_id(recordId);
                    controlActivity.onTrainingStarted();
                } else {
                    // A null id leaves the local row unchanged and reports a network error through
                    // the helper.
                    Logger.log(1, "TrainingRepository", "start rejected: empty record id");
                    holder2.showNetworkError("empty start response");
                }
                break;
        }
    }
}
