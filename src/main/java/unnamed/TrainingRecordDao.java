/*
 * Maps training_record_local rows to and from record objects, keyed by session_id. toContentValues
 * turns a record into column values for update, find reads one row into a TrainingRecordDaoBridge
 * and copies six values into its alias fields, and update and deleteSession change rows by session
 * id. Every call reaches the database through LocalDatabase.getInstance.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/** Reads and writes training_record_local rows by session id. */
public final class TrainingRecordDao {
    public static final TrainingRecordSchema schema = new TrainingRecordSchema();

    public static ContentValues toContentValues(LocalTrainingRecord r) {
        ContentValues v = new ContentValues();
        v.put("session_id", r.sessionId);
        v.put("record_id", r.recordId);
        v.put("mode_id", r.modeId);
        v.put("device_id", r.deviceId);
        v.put("expect_time", r.expectTime);
        v.put("version", r.version);
        v.put("check_hash", r.checkHash);
        v.put("actual_time", r.actualTime);
        v.put("calories", r.calories);
        v.put("strengths", r.strengths);
        // start_params holds the "part=level;part=level" text that encode builds, or SQL NULL when
        // the record has none; find turns it back into a map with toRequestItems.
        v.put("start_params", r.startParams == null ? null : TrainingRecordHelper.encode(r.startParams));
        v.put("status", r.status);
        v.put("sync_state", r.syncState);
        v.put("synced_version", r.syncedVersion);
        v.put("finished_at", r.finishedAt);
        v.put("created_at", r.createdAt);
        v.put("updated_at", r.updatedAt);
        return v;
    }

    /** The session's row, or null; its values also stand under the progress request's names. */
    public static TrainingRecordDaoBridge find(Context context, String sessionId) {
        // A null column list selects every column and sessionId is bound as an argument;
        // try-with-resources closes the cursor on every return path, including the null return.
        try (Cursor c = LocalDatabase.getInstance(context).getReadableDatabase().query(schema.table, null,
                "session_id = ?", new String[]{sessionId}, null, null, null)) {
            // Only the first match is read; session_id is the table's primary key, so there is at
            // most one.
            if (!c.moveToFirst()) return null;
            TrainingRecordDaoBridge r = new TrainingRecordDaoBridge();
            r.sessionId = sessionId;
            // Nullable columns are tested with isNull first so that a NULL becomes null instead of
            // a number.
            r.recordId = c.isNull(c.getColumnIndexOrThrow("record_id")) ? null : c.getLong(c.getColumnIndexOrThrow("record_id"));
            r.modeId = c.getInt(c.getColumnIndexOrThrow("mode_id"));
            r.deviceId = c.getLong(c.getColumnIndexOrThrow("device_id"));
            r.expectTime = c.getInt(c.getColumnIndexOrThrow("expect_time"));
            r.version = c.getInt(c.getColumnIndexOrThrow("version"));
            r.checkHash = c.getString(c.getColumnIndexOrThrow("check_hash"));
            r.actualTime = c.isNull(c.getColumnIndexOrThrow("actual_time")) ? null : c.getInt(c.getColumnIndexOrThrow("actual_time"));
            r.calories = c.isNull(c.getColumnIndexOrThrow("calories")) ? null : c.getInt(c.getColumnIndexOrThrow("calories"));
            r.strengths = c.getString(c.getColumnIndexOrThrow("strengths"));
            String params = c.getString(c.getColumnIndexOrThrow("start_params"));
            r.startParams = params == null ? null : TrainingRecordHelper.toRequestItems(params);
            r.status = c.getString(c.getColumnIndexOrThrow("status"));
            r.syncState = c.getString(c.getColumnIndexOrThrow("sync_state"));
            r.syncedVersion = c.getInt(c.getColumnIndexOrThrow("synced_version"));
            r.finishedAt = c.getLong(c.getColumnIndexOrThrow("finished_at"));
            r.createdAt = c.getLong(c.getColumnIndexOrThrow("created_at"));
            r.updatedAt = c.getLong(c.getColumnIndexOrThrow("updated_at"));
            // Aliases for the progress request: remoteId is recordId, progress is version, total
            // is checkHash, startTime is actualTime, endTime is calories, details is strengths.
            r.remoteId = r.recordId;
            r.progress = r.version;
            r.total = r.checkHash;
            r.startTime = r.actualTime;
            r.endTime = r.calories;
            r.details = r.strengths;
            return r;
        }
    }

    public static LocalTrainingRecord findBySession(Context context, String sessionId) {
        // Returns the same bridge object under its base type; callers needing the alias names must
        // use find.
        return find(context, sessionId);
    }

    public static void update(Context context, LocalTrainingRecord r) {
        // The passed record itself gets the new updatedAt before the write, so the caller's object
        // keeps it; a session with no row updates nothing.
        r.updatedAt = System.currentTimeMillis();
        LocalDatabase.getInstance(context).getWritableDatabase()
                .update(schema.table, toContentValues(r), "session_id = ?", new String[]{r.sessionId});
    }

    public static void deleteSession(Context context, String sessionId) {
        LocalDatabase.getInstance(context).getWritableDatabase().delete(schema.table, "session_id = ?", new String[]{sessionId});
    }
}
