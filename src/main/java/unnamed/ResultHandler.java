/*
 * Routes results from several callback interfaces through one object whose target and kind are
 * fixed at construction. handleResult switches on kind: 2 fills a training-detail screen from an
 * API response, 3 logs a failed finish and posts follow-up work to the main thread, 4 logs a
 * failed start and shows an error message, and any other kind handles a failed video-list load.
 * Each of the other methods casts target to the one type it expects: a task builder, a char array,
 * the app session or a Context. The caller must therefore pair the target with the method it will
 * call, or a ClassCastException results.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.model.entity.TrainingDetail;
import dev.selrelia.mobile.android.network.member.ApiException;
import dev.selrelia.mobile.android.network.member.ApiExecutor;
import dev.selrelia.mobile.android.network.member.ApiResponse;
import dev.selrelia.mobile.android.network.member.MemberApiClient;
import dev.selrelia.mobile.android.network.member.MemberApiService;
import dev.selrelia.mobile.android.request.training.TrainingProgressRequest;
import dev.selrelia.mobile.android.response.member.ProfileBasic;
import dev.selrelia.mobile.android.response.member.ProfileExtra;
import dev.selrelia.mobile.android.ui.activity.TrainingDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ResultHandler implements SessionEvent, ActionCallback, DeferredCall, ResultCallback, ValueMapper {
    /**
     * Picks the handleResult branch: 2, 3 and 4 have their own branches and every other value,
     * including the 8 set by the ticket constructor, falls to the default branch.
     */
    public final byte kind;
    /**
     * Each method casts this to its own expected type, so one instance serves only the callbacks
     * matching the target it was built with.
     */
    public final Object target;

    /**
     * Kind 8 has no case of its own, so handleResult on this instance takes the default branch,
     * which expects a RequestTicket target.
     */
    public ResultHandler(RequestTicket ticket, int ignored) {
        this.target = ticket;
        this.kind = 8;
    }

    /**
     * kind is not consulted here; the call only works when target is a TaskBuilder and event is a
     * TimedEvent.
     */
    @Override
    public void accept(Object event) {
        ((TaskBuilder) this.target).add((TimedEvent) event);
    }

    // kind selects which callback body runs
    @Override
    public void handleResult(Object result) {
        switch (this.kind) {
            case 2: {
                TrainingDetailActivity activity = (TrainingDetailActivity) this.target;
                ApiResponse response = (ApiResponse) result;
                // The response can arrive after the screen is gone, and touching its views then is
                // skipped.
                if (activity.isDestroyed()) {
                    return;
                }
                // On failure the message and code are shown and every view keeps its previous
                // content.
                if (!response.isSuccess()) {
                    ErrorPresenter.show(activity, response.message, response.code);
                    return;
                }
                Logger.debug("initData trainingDetail: " + response.toString());
                TrainingDetail detail = (TrainingDetail) response.data;
                int score = detail.getScore();
                // Score bands: 0 or below gray, 1 to 69 red, 70 to 84 gold, 85 and up green; for
                // example 84 is gold and 85 is green.
                int scoreColorRes = score <= 0 ? R.color.selrelia_gray_330 : score < 70 ? R.color.selrelia_red_450 : score < 85 ? R.color.selrelia_gold_140 : R.color.selrelia_green_240;
                // A score of 0 or below shows "-" rather than the number.
                activity.binding.scoreText.setText(score > 0 ? String.valueOf(score) : "-");
                activity.binding.scoreText.setTextColor(activity.getColor(scoreColorRes));
                // Clamps to the bar's 0 to 100 range, so 120 shows as 100 and -5 as 0; false turns
                // off the progress animation.
                int progress = Math.max(0, Math.min(100, score));
                activity.binding.scoreProgress.setProgress(progress, false);
                // Tints the bar with the same color as the score text so both match the band.
                activity.binding.scoreProgress.setProgressTintList(ColorStateList.valueOf(activity.getColor(scoreColorRes)));
                activity.binding.armText.setText(String.valueOf(detail.getArm()));
                activity.binding.shoulderText.setText(String.valueOf(detail.getShoulder()));
                activity.binding.chestText.setText(String.valueOf(detail.getChest()));
                activity.binding.middleBackText.setText(String.valueOf(detail.getMiddleBack()));
                activity.binding.abdomenText.setText(String.valueOf(detail.getAbdomen()));
                activity.binding.waistText.setText(String.valueOf(detail.getWaist()));
                activity.binding.gluteText.setText(String.valueOf(detail.getGlute()));
                activity.binding.legText.setText(String.valueOf(detail.getLeg()));
                activity.binding.pulseTimeText.setText(String.valueOf(detail.getPulseTime()));
                activity.binding.pauseTimeText.setText(String.valueOf(detail.getPauseTime()));
                activity.binding.frequencyText.setText(String.valueOf(detail.getFrequency()));
                activity.binding.pulseWidthText.setText(String.valueOf(detail.getPulseWidth()));
                activity.binding.rampUpText.setText(String.valueOf(detail.getRampUp()));
                activity.binding.rampDownText.setText(String.valueOf(detail.getRampDown()));
                // Only a positive record id is shown and makes the row clickable; a ClickHandler
                // of kind 2 receives the id string.
                if (detail.getTrainingRecordId() > 0L) {
                    String recordId = String.valueOf(detail.getTrainingRecordId());
                    activity.binding.recordIdText.setText(recordId);
                    activity.binding.recordIdRow.setOnClickListener(new ClickHandler(activity, recordId, (byte) 2));
                } else {
                    activity.binding.recordIdText.setText("--");
                }
                String deviceSn = detail.getDeviceSn();
                // A null or empty serial both show "--".
                activity.binding.deviceSnText.setText(deviceSn == null || deviceSn.isEmpty() ? "--" : deviceSn);
                String modeKey = detail.getTrainingModeKey();
                // This generic icon stays when the key is null or is not one of the strings "1" to
                // "6".
                int modeIcon = R.drawable.ic_info_training_mode;
                if (modeKey != null) {
                    // The keys are compared as strings, so a key like "01" matches none of them.
                    if (modeKey.equals(String.valueOf(1))) {
                        modeIcon = R.drawable.ic_mode_fat_burn;
                    } else if (modeKey.equals(String.valueOf(2))) {
                        modeIcon = R.drawable.ic_mode_cardio;
                    } else if (modeKey.equals(String.valueOf(3))) {
                        modeIcon = R.drawable.ic_mode_strength;
                    } else if (modeKey.equals(String.valueOf(4))) {
                        modeIcon = R.drawable.ic_mode_relax;
                    } else if (modeKey.equals(String.valueOf(5))) {
                        modeIcon = R.drawable.ic_mode_professional;
                    } else if (modeKey.equals(String.valueOf(6))) {
                        modeIcon = R.drawable.ic_mode_individual;
                    }
                }
                activity.binding.trainingModeIcon.setImageResource(modeIcon);
                String modeName = detail.getTrainingModeName();
                activity.binding.trainingModeText.setText((modeName == null || modeName.isEmpty()) ? "--" : modeName);
                if (detail.getStartedAt() > 0L) {
                    TextView startedAtView = activity.binding.startedAtText;
                    long startedAt = detail.getStartedAt();
                    Locale startLocale = Locale.getDefault();
                    // The skeleton asks for hours, minutes, seconds, day, month and four-digit
                    // year; the locale decides their order and separators, and the timestamp is
                    // read as epoch milliseconds.
                    String startPattern = DateFormat.getBestDateTimePattern(startLocale, "HHmmssddMMyyyy");
                    String startedText = new SimpleDateFormat(startPattern, startLocale).format(new Date(startedAt));
                    startedAtView.setText(startedText);
                } else {
                    activity.binding.startedAtText.setText("--");
                }
                if (detail.getFinishedAt() > 0L) {
                    TextView finishedAtView = activity.binding.finishedAtText;
                    long finishedAt = detail.getFinishedAt();
                    Locale finishLocale = Locale.getDefault();
                    String finishPattern = DateFormat.getBestDateTimePattern(finishLocale, "HHmmssddMMyyyy");
                    String finishedText = new SimpleDateFormat(finishPattern, finishLocale).format(new Date(finishedAt));
                    finishedAtView.setText(finishedText);
                } else {
                    activity.binding.finishedAtText.setText("--");
                }
                if (detail.getScheduledTrainingTime() > 0) {
                    // The value is treated as seconds and shown in minutes to one decimal, e.g.
                    // 1830 becomes "30.5 min".
                    double scheduledMinutes = detail.getScheduledTrainingTime() / 60.0D;
                    String scheduledText = NumberFormats.format(scheduledMinutes, "#0.0") + " min";
                    activity.binding.scheduledTimeText.setText(scheduledText);
                } else {
                    activity.binding.scheduledTimeText.setText("--");
                }
                if (detail.getActualTime() > 0) {
                    double actualMinutes = detail.getActualTime() / 60.0D;
                    String actualText = NumberFormats.format(actualMinutes, "#0.0") + " min";
                    activity.binding.actualTimeText.setText(actualText);
                } else {
                    activity.binding.actualTimeText.setText("--");
                }
                if (detail.getCalories() > 0) {
                    String caloriesText;
                    // Only values above 1000 switch to thousands: 2500 shows "2.5 k kcal", while
                    // exactly 1000 shows "1000 kcal".
                    if (detail.getCalories() > 1000) {
                        float kiloCalories = detail.getCalories() / 1000.0F;
                        caloriesText = NumberFormats.format(kiloCalories, "#0.0") + " k kcal";
                    } else {
                        float calories = detail.getCalories();
                        caloriesText = NumberFormats.format(calories, "#0") + " kcal";
                    }
                    activity.binding.caloriesText.setText(caloriesText);
                } else {
                    activity.binding.caloriesText.setText("--");
                }
                // Pause time is wall-clock span minus active time, so it needs both timestamps, a
                // finish after the start and a positive active time.
                if (detail.getStartedAt() > 0L && detail.getFinishedAt() > detail.getStartedAt() && detail.getActualTime() > 0) {
                    // Milliseconds to rounded seconds: a span of 3,725,400 ms gives 3725 s.
                    long totalSeconds = Math.round((detail.getFinishedAt() - detail.getStartedAt()) / 1000.0D);
                    // With 3725 s elapsed and 3600 s active, 125 s were paused.
                    long pausedSeconds = totalSeconds - detail.getActualTime();
                    if (pausedSeconds > 0L) {
                        // This code only ever shows the row and never hides it.
                        activity.binding.pauseDurationRow.setVisibility(View.VISIBLE);
                        // 125 s splits into 0 h, 2 min, 5 s and shows "02:05"; 3725 s gives 1 h, 2
                        // min, 5 s and shows "1:02:05".
                        long hours = pausedSeconds / 3600L;
                        long minutes = pausedSeconds % 3600L / 60L;
                        long seconds = pausedSeconds % 60L;
                        String pauseDuration = hours > 0L ? String.format(Locale.getDefault(), "%d:%02d:%02d", new Object[]{hours, minutes, seconds}) : String.format(Locale.getDefault(), "%02d:%02d", new Object[]{minutes, seconds});
                        activity.binding.pauseDurationText.setText(pauseDuration);
                    }
                }
                return;
            }
            case 3: {
                TrainingHolder holder = (TrainingHolder) this.target;
                Throwable error = (Throwable) result;
                // The error is only logged here; nothing in this branch deletes or changes the
                // stored row.
                Logger.log(1, "TrainingRepository", "finish network failure, row kept: " + error);
                // With no holder the failure is only logged.
                if (holder != null) {
                    FontLoadTask task = new FontLoadTask(holder, (byte) 22);
                    // The follow-up task runs from the main looper's queue rather than inline in
                    // this callback.
                    new Handler(Looper.getMainLooper()).post(task);
                }
                return;
            }
            case 4: {
                TrainingControlHelper helper = (TrainingControlHelper) this.target;
                Throwable error = (Throwable) result;
                StringBuilder builder = new StringBuilder("start failed: ");
                String chain;
                if (error != null) {
                    // Describes up to six links of the cause chain.
                    StringBuilder chainBuilder = new StringBuilder();
                    Throwable current = error;
                    int links = 0;
                    while (current != null && links < 6) {
                        if (chainBuilder.length() > 0) {
                            chainBuilder.append(" <- ");
                        }
                        // Each link shows its simple class name and, when non-empty, its message,
                        // e.g. "IllegalStateException: closed <- IOException: reset".
                        chainBuilder.append(current.getClass().getSimpleName());
                        if (!TextUtils.isEmpty(current.getMessage())) {
                            chainBuilder.append(": ");
                            chainBuilder.append(current.getMessage());
                        }
                        current = current.getCause();
                        links++;
                    }
                    // An ApiException adds its kind and one detail: the network cause for NETWORK,
                    // the HTTP status for HTTP, otherwise the business code, e.g. " [kind=HTTP,
                    // status=503]".
                    if (error instanceof ApiException) {
                        ApiException apiError = (ApiException) error;
                        chainBuilder.append(" [kind=");
                        chainBuilder.append(apiError.getKind());
                        if (apiError.getKind() == ApiException.Kind.NETWORK) {
                            chainBuilder.append(", cause=");
                            chainBuilder.append(apiError.getNetworkCause());
                        } else if (apiError.getKind() == ApiException.Kind.HTTP) {
                            chainBuilder.append(", status=");
                            chainBuilder.append(apiError.getHttpStatus());
                        } else {
                            chainBuilder.append(", code=");
                            chainBuilder.append(apiError.getBusinessCode());
                        }
                        chainBuilder.append(']');
                    }
                    chain = chainBuilder.toString();
                } else {
                    // A null error logs as "start failed: unknown".
                    chain = "unknown";
                }
                Logger.log(1, "TrainingRepository", builder.append(chain).toString());
                Throwable unwrapped = error;
                int depth = 0;
                // Peels up to five RuntimeException wrappers that are not ApiExceptions, so a
                // RuntimeException wrapping a business ApiException reaches the ApiException.
                while (unwrapped instanceof RuntimeException && !(unwrapped instanceof ApiException) && unwrapped.getCause() != null && depth < 5) {
                    unwrapped = unwrapped.getCause();
                    ++depth;
                }
                // Prefers the business message of the unwrapped ApiException; otherwise the
                // message of the outer error when it is an IllegalStateException; otherwise null.
                String serverMessage = unwrapped instanceof ApiException && ((ApiException) unwrapped).isBusiness() ? ((ApiException) unwrapped).getBusinessMessage() : error instanceof IllegalStateException ? error.getMessage() : null;
                helper.showNetworkError(serverMessage);
                return;
            }
            default: {
                // The ticket carries its own id and the panel it was issued for.
                RequestTicket ticket = (RequestTicket) this.target;
                Throwable error = (Throwable) result;
                Logger.log(1, "VideoRepository", "video list failed: " + error);
                int ticketId = ticket.id;
                PanelState panel = (PanelState) ticket.target;
                // A ticket whose id no longer equals the panel's current requestId is dropped
                // without touching the panel.
                if (ticketId != panel.requestId) {
                    return;
                }
                // Loading ends on failure too, so the flag and both progress indicators are
                // cleared first.
                panel.loading = false;
                panel.views.loadingView.setVisibility(View.GONE);
                panel.showProgress(false);
                // With nothing loaded the empty view replaces the list; with items already shown
                // they stay and the footer shows the failure and retry texts joined by " · ".
                if (panel.adapter.items.size() == 0) {
                    panel.views.emptyView.setVisibility(View.VISIBLE);
                    panel.views.listView.setVisibility(View.GONE);
                } else {
                    View footerView = panel.views.footerView;
                    TextView footerText = panel.views.footerText;
                    footerView.setVisibility(View.VISIBLE);
                    panel.views.footerProgress.setVisibility(View.GONE);
                    footerText.setVisibility(View.VISIBLE);
                    Context context = panel.context;
                    footerText.setText(context.getString(R.string.control_video_load_failed) + " · " + context.getString(R.string.control_video_retry));
                }
                return;
            }
        }
    }

    // Returns the position of the first matching char and a length of 1, or null when none matches.
    @Override
    public Object findMatch(Object text, Object startIndex) {
        char[] chars = (char[]) this.target;
        CharSequence sequence = (CharSequence) text;
        int start = (Integer) startIndex;
        int index = TextSearch.indexOfAny(sequence, chars, start, false);
        if (index < 0) {
            return null;
        }
        // The match length is fixed at 1 because each match is a single char.
        return new ValuePair(index, 1);
    }

    @Override
    public Object applyProfile(Object basicResult, Object extraResult) {
        AppSession session = (AppSession) this.target;
        ApiResponse basicResponse = (ApiResponse) basicResult;
        ApiResponse extraResponse = (ApiResponse) extraResult;
        // Both responses must be present and successful; otherwise FALSE is returned and the
        // settings are left unchanged.
        if (basicResponse != null && extraResponse != null && basicResponse.isSuccess() && extraResponse.isSuccess()) {
            ProfileBasic basic = (ProfileBasic) basicResponse.data;
            ProfileExtra extra = (ProfileExtra) extraResponse.data;
            // Holding the session's monitor keeps these writes atomic with respect to other code
            // that synchronizes on the same session.
            synchronized (session) {
                // Either data part may be null and each is applied independently; null strings
                // become "" and a null country id becomes 0.
                if (basic != null) {
                    UserSettings settings = session.getSettings();
                    String username = basic.username;
                    settings.username = username != null ? username : "";
                    String avatar = basic.avatar;
                    settings.setAvatar(avatar != null ? avatar : "");
                    String name = basic.name;
                    settings.name = name != null ? name : "";
                    String tel = basic.tel;
                    settings.tel = tel != null ? tel : "";
                    Long countryId = basic.countryId;
                    settings.countryId = countryId != null ? countryId.longValue() : 0L;
                    String email = basic.email;
                    settings.email = email != null ? email : "";
                }
                if (extra != null) {
                    UserSettings settings = session.getSettings();
                    Integer height = extra.height;
                    settings.height = height != null ? height.intValue() : 0;
                    // Values of 1000 and above are scaled down by 1000.
                    Long currentWeight = extra.currentWeight;
                    long currentValue = currentWeight == null ? 0L : currentWeight;
                    // For example 72500 becomes 73 because 72.5 rounds up, 1000 becomes 1, and 999
                    // stays 999.
                    int current = (int) (currentValue >= 1000L ? Math.round(currentValue / 1000.0D) : currentValue);
                    settings.currentWeight = current;
                    Long initialWeight = extra.initialWeight;
                    long initialValue = initialWeight == null ? 0L : initialWeight;
                    int initial = (int) (initialValue >= 1000L ? Math.round(initialValue / 1000.0D) : initialValue);
                    settings.initialWeight = initial;
                    Integer sex = extra.sex;
                    int sexValue = sex == null ? 0 : (int) sex;
                    // Source 1 maps to 1, while 2, any other value and null all map to 0.
                    int mappedSex = sexValue == 2 ? 0 : sexValue == 1 ? 1 : 0;
                    settings.sex = mappedSex;
                    Integer birthday = extra.birthday;
                    settings.setBirthday(birthday != null ? birthday.intValue() : 0);
                    String size = extra.size;
                    settings.size = size != null ? size : "";
                    String surname = extra.surname;
                    settings.surname = surname != null ? surname : "";
                    String givenName = extra.givenName;
                    settings.givenName = givenName != null ? givenName : "";
                }
            }
            // TRUE reports that both responses succeeded, even if both data parts were null and
            // nothing was written.
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * General constructor; the kind must suit the target type, since handleResult casts target per
     * branch.
     */
    public ResultHandler(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    // Returns 0 when sent, the business code on a business error, null on other API errors,
    // and Integer.MIN_VALUE when nothing could be sent.
    @Override
    public Object syncTrainingProgress(Object key) {
        // target is the Context used for the local lookup, and key is the local record id.
        Context context = (Context) this.target;
        String recordId = (String) key;
        // MIN_VALUE cannot be confused with 0 for success or with a business code.
        Integer notSent = Integer.MIN_VALUE;
        TrainingRecordDaoBridge record = TrainingRecordDao.find(context, recordId);
        // Nothing is sent when the record is missing or has no remote id.
        if (record != null && record.remoteId != null) {
            // A client is built only when the session holds a non-empty token; otherwise nothing
            // is sent.
            MemberApiService api = !TextUtils.isEmpty(AppSession.getInstance().token) ? MemberApiClient.create() : null;
            if (api != null) {
                try {
                    // The record's details are encoded by ProgressEncoder before being sent with
                    // the other record fields.
                    TrainingProgressRequest body = new TrainingProgressRequest(record.remoteId, record.progress, record.total, record.startTime, record.endTime, ProgressEncoder.encode(record.details));
                    ApiExecutor.execute(api.trainingProgress(body));
                    return 0;
                } catch (ApiException e) {
                    // Business errors return their code without reporting; every other
                    // ApiException is reported and yields null.
                    if (e.isBusiness()) {
                        return e.getBusinessCode();
                    }
                    ErrorReporter2.report(e);
                    return null;
                }
            }
        }
        return notSent;
    }
}
