/*
 * Routes many unrelated asynchronous results through one object: the byte type chosen at
 * construction picks a branch, and obj1 and obj2 carry whatever that branch casts them to, such as
 * an activity plus a weight or a dialog plus its host. onResult handles types 0, 1, 2, 7 and 10
 * and sends every other type to a default branch that records training sync codes;
 * createTrackTasks treats type 5 specially and handles all other types with one builder loop. The
 * remaining interface methods ignore type and read obj1 and obj2 with their own fixed casts, so
 * each type and method must be paired with matching objects or a ClassCastException follows.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.MyApp;
import dev.selrelia.mobile.android.model.entity.UpdateUserInfo;
import dev.selrelia.mobile.android.network.member.ApiResponse;
import dev.selrelia.mobile.android.response.member.AuthSession;
import dev.selrelia.mobile.android.ui.activity.AddWeightRecordActivity;
import dev.selrelia.mobile.android.ui.activity.BlueToothChoose;
import dev.selrelia.mobile.android.ui.activity.EditBirthAndSexActivity;
import dev.selrelia.mobile.android.ui.activity.ProfileActivity;
import dev.selrelia.mobile.android.ui.activity.RetrievePasswordActivity;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;

public final class TaskCallback implements LifecycleCallback, ActionCallback, CreateCallback, ErrorCallback, ClickCallback, TaskHandler {

    /**
     * Fixed at construction, so an instance takes the same branch on every call; what obj1 and
     * obj2 mean depends entirely on it.
     */
    public final byte type;
    public final Object obj1;
    public final Object obj2;

    public TaskCallback(Object obj1, Object obj2, byte type) {
        this.type = type;
        this.obj1 = obj1;
        this.obj2 = obj2;
    }

    @Override
    public void onResult(Object data) {
        switch (type) {
            // Weight save result, with obj1 the activity and obj2 the entered weight. On success
            // the stored current weight is the value rounded half-up to a whole number, so 72.5
            // becomes 73 and 72.4 becomes 72, while the caller gets the exact value back with
            // RESULT_OK before the activity finishes.
            case 0: {
                AddWeightRecordActivity activity = (AddWeightRecordActivity) obj1;
                BigDecimal value = (BigDecimal) obj2;
                ApiResponse result = (ApiResponse) data;
                if (result.isSuccess()) {
                    AppSession.getInstance().getSettings().currentWeight = value.setScale(0, RoundingMode.HALF_UP).intValue();
                    Toast.makeText(activity, R.string.added, Toast.LENGTH_SHORT).show();
                    Intent intent = activity.getIntent();
                    // toPlainString keeps the extra free of exponent notation, so a value of 1E+2
                    // is sent as 100.
                    intent.putExtra("value", value.toPlainString());
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else {
                    ErrorPresenter.show(activity, result.message, result.code);
                }
                break;
            }
            // Error path of an update check, where data is the Throwable. The loading dialog may
            // be null or already gone, hence both checks before dismissing it, and no toast is
            // shown once the host activity is finishing.
            case 1: {
                MessageDialog loadingDialog = (MessageDialog) obj1;
                HostActivity activity = (HostActivity) obj2;
                Throwable error = (Throwable) data;
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                DebugLog.debug("check update error: " + error);
                if (!activity.isFinishing()) {
                    Toast.makeText(activity, activity.getString(R.string.network_anomaly), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Device verification failure; obj2 is the device id, used only in the log line.
            case 2: {
                BlueToothChoose activity = (BlueToothChoose) obj1;
                String deviceId = (String) obj2;
                Throwable error = (Throwable) data;
                activity.hideLoading();
                Log.e("BlueToothChoose", "verifyDevice failed after /device/" + deviceId, error);
                boolean isNetworkError = false;
                // Walks the whole cause chain, so an IOException or NetworkException wrapped
                // several levels deep still sets isNetworkError; a null error skips the loop.
                for (Throwable t = error; t != null; t = t.getCause()) {
                    if (t instanceof IOException || t instanceof NetworkException) {
                        isNetworkError = true;
                        break;
                    }
                }
                if (isNetworkError) {
                    Toast.makeText(activity, R.string.network_anomaly, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, R.string.network_anomaly, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Profile initialisation result: obj2 holds the submitted contact data, and data is
            // the response, whose payload is read as an AuthSession on success.
            case 7: {
                EditBirthAndSexActivity activity = (EditBirthAndSexActivity) obj1;
                UpdateUserInfo modifyInfo = (UpdateUserInfo) obj2;
                ApiResponse response = (ApiResponse) data;
                DebugLog.debug("profileInit: " + response.data);
                if (response.isSuccess()) {
                    // Every step from copying settings to finishing the step activities shares one
                    // try block, so an exception at any point is reported and the remaining steps,
                    // navigation included, do not run.
                    try {
                        UserSettings beanMySettings = activity.session.getSettings();
                        beanMySettings.setBirthday(activity.birthday);
                        beanMySettings.size = activity.sizeText;
                        // sex is stored as 1 for male and 0 otherwise; both weights are rounded to
                        // the nearest whole number, so 68.6 is stored as 69.
                        beanMySettings.sex = activity.male ? 1 : 0;
                        beanMySettings.currentWeight = (int) Math.round(activity.weight);
                        beanMySettings.initialWeight = (int) Math.round(activity.weight);
                        beanMySettings.height = activity.height;
                        beanMySettings.email = modifyInfo.getEmail();
                        beanMySettings.tel = modifyInfo.getTel();
                        // countryId is overwritten only when the submitted value is non-null, so a
                        // null country keeps the stored one.
                        if (modifyInfo.getCountryId() != null) {
                            beanMySettings.countryId = modifyInfo.getCountryId();
                        }
                        AppSession session = activity.session;
                        // persisted is cleared and persist called while the session lock is held,
                        // so code that also locks on the session cannot run between the reset and
                        // the write.
                        synchronized (session) {
                            session.persisted = false;
                            session.persist(MyApp.lastInstance);
                        }
                        // The settings are persisted before the tokens from the response are
                        // saved; a payload that is not an AuthSession throws here, and the catch
                        // reports it.
                        AuthSession authSession = (AuthSession) response.data;
                        activity.session.passwordResetRequired = authSession.passwordResetRequired;
                        activity.session.saveTokens(authSession.accessToken, authSession.refreshToken, authSession.expiresAt, authSession.refreshExpiresAt);
                        SessionManager.sync(activity);
                        Preferences.init(activity);
                        // The sign_up_password entry is removed and committed synchronously before
                        // navigation.
                        Preferences.editor.remove("sign_up_password");
                        Preferences.editor.commit();
                        Toast.makeText(activity, R.string.saved_success, Toast.LENGTH_SHORT).show();
                        activity.openActivity(ProfileActivity.class);
                        EditBirthAndSexActivity.finishStepActivities();
                    } catch (Exception e) {
                        ErrorReporter.report("profileInit response error: ", e);
                    }
                } else {
                    // On failure the session is left unchanged, and the dialog combines the
                    // generic saved_fail text with the server message and code.
                    int errorCode = response.code;
                    String errorMsg = response.message;
                    String dialogMsg = activity.getString(R.string.saved_fail);
                    ErrorPresenter.showDialog(errorCode, activity, dialogMsg, errorMsg);
                }
                break;
            }
            // Password reset email result, with obj2 the address placed into the email_sent
            // message. The loading dialog is dismissed first in both outcomes.
            case 10: {
                RetrievePasswordActivity activity = (RetrievePasswordActivity) obj1;
                String email = (String) obj2;
                ApiResponse response = (ApiResponse) data;
                Dialog helper = activity.loadingDialog;
                if (helper != null && helper.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
                if (response.isSuccess()) {
                    String sentMsg = activity.getString(R.string.email_sent, email);
                    MessageDialog successDialog = new MessageDialog(activity, (byte) 2);
                    successDialog.message = sentMsg;
                    successDialog.show();
                    Handler handler = activity.handler;
                    ChronoRunnable runnable = activity.countdownRunnable;
                    // removeCallbacks before post drops any countdown already queued on the
                    // handler, so a restart never leaves two copies ticking; the button in
                    // binding.first is disabled and the layout in binding.fifth shown only when
                    // both handler and runnable are non-null.
                    if (handler != null && runnable != null) {
                        activity.remainingSeconds = 120;
                        handler.removeCallbacks(runnable);
                        activity.handler.post(activity.countdownRunnable);
                        ((Button) activity.binding.first).setEnabled(false);
                        ((LinearLayout) activity.binding.fifth).setVisibility(View.VISIBLE);
                    }
                    // remainingSeconds is set to 120 even when the handler or runnable is null, so
                    // the field holds the full count in both cases.
                    activity.remainingSeconds = 120;
                    // The dialog is made non-cancelable and given its dismiss listener after show,
                    // while it is already on screen.
                    successDialog.setCancelable(false);
                    successDialog.dismissListener = new DismissListener(activity);
                } else {
                    ErrorPresenter.show(activity, response.message, response.code);
                }
                break;
            }
            // Training progress sync result: obj1 is a Context, obj2 the session id and data an
            // Integer business code. Null and Integer.MIN_VALUE are ignored without logging.
            default: {
                Context context = (Context) obj1;
                String sessionId = (String) obj2;
                Integer code = (Integer) data;
                if (code == null || code.intValue() == Integer.MIN_VALUE) {
                    break;
                }
                // Code 0 copies the local record's version into synced_version and stamps
                // updated_at with the current time in milliseconds, matching rows by session_id;
                // nothing is written when no local record is found. For a record at version 5,
                // synced_version becomes 5.
                if (code.intValue() == 0) {
                    LocalTrainingRecord record = TrainingRecordDao.find(context, sessionId);
                    if (record != null) {
                        int version = record.version;
                        ContentValues values = new ContentValues();
                        values.put("synced_version", version);
                        values.put("updated_at", System.currentTimeMillis());
                        LocalDatabase.getInstance(context).getWritableDatabase().update(
                                "training_record_local",
                                values,
                                "session_id = ?",
                                new String[] { sessionId });
                    }
                } else if (code.intValue() == 250019 || code.intValue() == 250020) {
                    // Codes 250019 and 250020 are logged at level 1 under the TrainingRepository
                    // tag, and like any other nonzero code they leave the local record untouched.
                    DebugLog.log(1, "TrainingRepository", "progress not accepted, code=" + code + ", session=" + sessionId);
                } else {
                    DebugLog.debug("TrainingRepository: progress business code=" + code);
                }
                break;
            }
        }
    }

    /**
     * Builds one task per format in the group, giving each the support flag from supports at the
     * same index; in both branches every task shares the trackList from obj1.
     */
    @Override
    public TaskList createTrackTasks(int rendererIndex, TrackGroup group, int[] supports) {
        byte currentType = type;
        Object extra = obj2;
        TrackList trackList = (TrackList) obj1;
        switch (currentType) {
            // Type 5 reads obj2 as an int array indexed by renderer. A first pass picks a
            // pixel-count ceiling from the formats that come close to filling the size bounds of
            // trackList; lowerBound stays Integer.MAX_VALUE when either bound is unbounded or no
            // format qualifies, and then every track is marked.
            case 5: {
                int supportValue = ((int[]) extra)[rendererIndex];
                int maxWidth = trackList.maxWidth;
                int maxHeight = trackList.maxHeight;
                boolean forceWide = trackList.allowRotation;
                int lowerBound;
                if (maxWidth != Integer.MAX_VALUE && maxHeight != Integer.MAX_VALUE) {
                    lowerBound = Integer.MAX_VALUE;
                    for (int i = 0; i < group.length; i++) {
                        Format candidate = group.formats[i];
                        int width = candidate.width;
                        int height = candidate.height;
                        // Formats with an unknown or zero dimension never contribute to the
                        // ceiling.
                        if (width > 0 && height > 0) {
                            int destWidth;
                            int destHeight;
                            // Swap the bounds when the candidate's orientation differs from theirs.
                            if (forceWide && (width > height) != (maxWidth > maxHeight)) {
                                destWidth = maxHeight;
                                destHeight = maxWidth;
                            } else {
                                destWidth = maxWidth;
                                destHeight = maxHeight;
                            }
                            Point result;
                            // Fits the bounds box to the candidate's aspect ratio by comparing
                            // cross products instead of dividing: a relatively wider candidate
                            // keeps the bound width and scales the height, otherwise the height is
                            // kept. For a 1920x1080 candidate in a 1280x720 box both products are
                            // 1,382,400, so the first branch keeps width 1280.
                            if (width * destHeight >= height * destWidth) {
                                result = new Point(destWidth, Util.divide(height * destWidth, width));
                            } else {
                                result = new Point(Util.divide(width * destHeight, height), destHeight);
                            }
                            int outerBound = candidate.width * height;
                            // A candidate counts only when both its dimensions reach 98% of the
                            // fitted size, truncated to int, so with a fitted width of 1280 its
                            // width must be at least 1254; among those, the smallest width times
                            // height wins. If both 1280x720 and 1920x1080 qualify, lowerBound
                            // becomes 921,600.
                            if (candidate.width >= (int) (result.x * 0.98f) && height >= (int) (result.y * 0.98f) && outerBound < lowerBound) {
                                lowerBound = outerBound;
                            }
                        }
                    }
                } else {
                    lowerBound = Integer.MAX_VALUE;
                }
                TaskListBuilder builder = TaskFactory.builder();
                for (int i = 0; i < group.length; i++) {
                    Format track = group.formats[i];
                    // The value named bitrate is the pixel count, or -1 when either dimension is
                    // -1. A track gets always set to true when no ceiling was found or its known
                    // pixel count is at most the ceiling; with a ceiling of 921,600, a 1280x720
                    // track is marked and a 1920x1080 one is not.
                    int bitrate = track.width != -1 && track.height != -1 ? track.width * track.height : -1;
                    boolean always = lowerBound == Integer.MAX_VALUE || (bitrate != -1 && bitrate <= lowerBound);
                    builder.add(new TrackTask(rendererIndex, group, i, trackList, supports[i], supportValue, always));
                }
                return builder.build();
            }
            // Every other type reads obj2 as a String key and passes it unchanged to each
            // ChildTask.
            default: {
                String selectedKey = (String) extra;
                TaskListBuilder builder = TaskFactory.builder();
                for (int i = 0; i < group.length; i++) {
                    builder.add(new ChildTask(rendererIndex, group, i, trackList, supports[i], selectedKey));
                }
                return builder.build();
            }
        }
    }

    /**
     * Does nothing when the progress state has no label source. Otherwise the text resolved from
     * the label context and source becomes a TextStyle on the task context's format, stored in the
     * result field chosen by slot.
     */
    @Override
    public void applyLabel(Object data) {
        TaskContext taskContext = (TaskContext) obj2;
        ProgressState progressContext = (ProgressState) obj1;
        TaskResult result = (TaskResult) data;
        LabelSource labelSource = progressContext.labelSource;
        if (labelSource != null) {
            Format defaultFormat = taskContext.format;
            // getClass is called only for its side effect: it throws NullPointerException right
            // here when the format is null, before any text is resolved.
            defaultFormat.getClass();
            TextResolver textResolver = result.textResolver;
            LabelContext labelContext = progressContext.labelContext;
            labelSource.getClass();
            String labelText = textResolver.resolve(labelContext, labelSource);
            TextStyle span = new TextStyle(defaultFormat, labelText, (byte) 13, false);
            int slot = taskContext.slot;
            // Slots 0 and 2 share primaryStyle, slots 1 and 3 go to the secondary and tertiary
            // styles, and any other slot leaves the result unchanged.
            if (slot == 0 || slot == 2) {
                result.primaryStyle = span;
            } else if (slot == 1) {
                result.secondaryStyle = span;
            } else if (slot == 3) {
                result.tertiaryStyle = span;
            }
        }
    }

    /**
     * Only a successful save changes anything, writing the new name into the shared session
     * settings and the nickname view; a failed save leaves both as they were.
     */
    @Override
    public void onSaved(boolean success) {
        ProfileActivity activity = (ProfileActivity) obj1;
        String name = (String) obj2;
        if (success) {
            UserSettings settings = AppSession.getInstance().getSettings();
            settings.name = name;
            activity.binding.nickname.setText(name);
        }
    }

    /**
     * obj1 supplies the two bound values and obj2 the context, and data must be the BoundsListener
     * that receives them.
     */
    @Override
    public void accept(Object data) {
        Bounds context = (Bounds) obj1;
        TaskContext fontContext = (TaskContext) obj2;
        ((BoundsListener) data).onBounds(context.first, context.second, fontContext);
    }

    /**
     * The listener is wrapped with the controller's event context before it is attached to the
     * result under the event listener from obj2.
     */
    @Override
    public void attachListener(Object data, CallbackSink listener) {
        PlayerController controller = (PlayerController) obj1;
        ListenerSink eventListener = (ListenerSink) obj2;
        TaskResult result = (TaskResult) data;
        ListenerWrapper wrapper = new ListenerWrapper(listener, controller.eventContext);
        result.attach(eventListener, wrapper);
    }
}
