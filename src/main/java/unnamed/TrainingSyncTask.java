/*
 * Runs one of two training operations chosen by mode, with payload holding the data for that mode.
 * Each stores its local row first. It contacts the server only when AppSession holds a non-empty
 * token, read on every call. Without a token it calls TaggedHandler.throwIllegalState with
 * "missing login token".
 */
package unnamed;

import android.text.TextUtils;

import dev.selrelia.mobile.android.network.member.ApiException;
import dev.selrelia.mobile.android.network.member.ApiExecutor;
import dev.selrelia.mobile.android.network.member.MemberApiClient;
import dev.selrelia.mobile.android.network.member.MemberApiService;
import dev.selrelia.mobile.android.request.training.TrainingEndRequest;
import dev.selrelia.mobile.android.request.training.TrainingStartRequest;
import dev.selrelia.mobile.android.response.training.TrainingFinish;
import dev.selrelia.mobile.android.ui.activity.TrainingControlActivity;

import java.util.ArrayList;

/**
 * Function object for the two training operations: finishing a session and
 * opening a local session. {@code mode} selects which one {@code process(src)} runs.
 */
final public class TrainingSyncTask implements AsyncTask {
    public final byte mode;
    public final TrainingControlActivity activity;
    public final int planId;
    /**
     * ArrayList summary in mode 0, DisplayMetricsWrapper in mode 1; process casts it to match.
     */
    public final Object payload;
    /**
     * Holds the planVer argument, passed to fillSummary in mode 0 and to TrainingStartRequest in
     * mode 1.
     */
    public final int total;

    /** Stores a new local row and starts the session on the server. */
    public TrainingSyncTask(TrainingControlActivity activity, int planId, DisplayMetricsWrapper p, int planVer) {
        this.mode = 1;
        this.activity = activity;
        this.planId = planId;
        this.payload = p;
        this.total = planVer;
    }

    /** Marks the local session finished and reports it to the server. */
    public TrainingSyncTask(TrainingControlActivity activity, int planId, int planVer, ArrayList snapshot) {
        this.mode = 0;
        this.activity = activity;
        this.planId = planId;
        this.total = planVer;
        this.payload = snapshot;
    }

    /**
     * Mode 0 takes a session id String as src. Mode 1 takes the LocalTrainingRecord row to insert.
     */
    @Override
    public Object process(Object src) {
        switch (mode) {
            case 0: {
                // finish(...)
                ArrayList summary = (ArrayList) payload;
                String sessionId = (String) src;
                LocalTrainingRecord r = TrainingRecordDao.findBySession(activity, sessionId);
                // A missing row, or one without a recordId, returns FinishResult with
                // Integer.MIN_VALUE and no response, set apart from the 0 used on success.
                if (r == null) {
                    DebugLog.log(1, "TrainingRepository", "finish skipped, row missing: " + sessionId);
                    return new FinishResult(Integer.MIN_VALUE, null);
                }
                if (r.recordId == null) {
                    DebugLog.debug("TrainingRepository: finish skipped, no recordId, session=" + sessionId);
                    return new FinishResult(Integer.MIN_VALUE, null);
                }
                TrainingRecordHelper.fillSummary(r, planId, total, summary);
                // The row is saved as FINISHED before the network call, so the local state stays
                // finished even if reporting fails.
                r.status = "FINISHED";
                r.finishedAt = System.currentTimeMillis();
                TrainingRecordDao.update(activity, r);

                String token = AppSession.getInstance().token;
                MemberApiService api = TextUtils.isEmpty(token) ? null : MemberApiClient.create();
                if (api != null) {
                    try {
                        TrainingEndRequest req = new TrainingEndRequest(
                                r.recordId, r.version, r.checkHash, r.actualTime, r.calories, TrainingRecordHelper.toRequestItems(r.strengths));
                        TrainingFinish res = ApiExecutor.execute(api.trainingEnd(req));
                        return new FinishResult(0, res);
                    } catch (ApiException e) {
                        // A business error returns its code in FinishResult. Any other
                        // ApiException is reported, and process returns null.
                        if (e.isBusiness()) return new FinishResult(e.getBusinessCode(), null);
                        ErrorReporter2.report(e);
                    }
                    return null;
                }
                TaggedHandler.throwIllegalState("missing login token");
                return null;
            }
            default: {
                // openLocalSession(...)
                DisplayMetricsWrapper bundle = (DisplayMetricsWrapper) payload;
                LocalTrainingRecord row = (LocalTrainingRecord) src;
                long now = System.currentTimeMillis();
                // A createdAt of 0 counts as unset and gets the current time; updatedAt is always
                // refreshed.
                if (row.createdAt == 0L) row.createdAt = now;
                row.updatedAt = now;
                // insertOrThrow throws SQLException when the insert fails, so no start request is
                // sent for a row that was not stored.
                LocalDatabase.getInstance(activity)
                        .getWritableDatabase()
                        .insertOrThrow("training_record_local", null, TrainingRecordDao.toContentValues(row));

                String token = AppSession.getInstance().token;
                MemberApiService api = TextUtils.isEmpty(token) ? null : MemberApiClient.create();
                if (api != null) {
                    // bundle.value must hold a Long. Unlike mode 0, ApiException is not caught
                    // here, so failures go to the caller of process.
                    TrainingStartRequest req = new TrainingStartRequest(
                            planId, (Long) bundle.value, total, row.startParams);
                    return ApiExecutor.execute(api.trainingStart(req));
                }
                TaggedHandler.throwIllegalState("missing login token");
                return null;
            }
        }
    }
}
