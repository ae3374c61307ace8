/*
 * Gives TrainingStore the table name and holds the CREATE TABLE statement TrainingDbHelper runs;
 * session_id is the primary key, and version and synced_version may not be NULL, defaulting to 0.
 */
package unnamed;

/** The columns of training_record_local. */
public final class TrainingRecordSchema extends TrainingStore {
    public final String createSql = "CREATE TABLE IF NOT EXISTS training_record_local ("
            + "session_id TEXT PRIMARY KEY, record_id INTEGER, mode_id INTEGER, device_id INTEGER, expect_time INTEGER,"
            + " version INTEGER NOT NULL DEFAULT 0, check_hash TEXT, actual_time INTEGER, calories INTEGER, strengths TEXT,"
            + " start_params TEXT, status TEXT, sync_state TEXT, synced_version INTEGER NOT NULL DEFAULT 0,"
            + " finished_at INTEGER, created_at INTEGER, updated_at INTEGER)";

    public TrainingRecordSchema() {
        super("training_record_local");
    }
}
