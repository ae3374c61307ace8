package unnamed;

import dev.selrelia.mobile.android.ui.activity.TrainingControlActivity;

import java.util.ArrayList;

/** Writes the running session's figures into its local row and to the server (every 30 s of training). */
public final class TrainingRecorder {
    public static void saveRecord(TrainingControlActivity activity, String sessionId) {
        if (sessionId == null) return;
        LocalTrainingRecord row = TrainingRecordDao.findBySession(activity, sessionId);
        if (row == null) return;
        ArrayList summary = activity.summary();
        TrainingRecordHelper.fillSummary(row, row.modeId, row.version + 1, summary);
        TrainingRecordDao.update(activity, row);
        // Then the server is told the progress; once it took it, the row's version counts as synced.
        new TaskCallback(activity, sessionId, (byte) 3).onResult(new ResultHandler(activity, (byte) 0).syncTrainingProgress(sessionId));
    }
}
