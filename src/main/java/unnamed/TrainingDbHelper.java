/*
 * Opens training_local.db at schema version 1 and creates its single table from
 * TrainingRecordDao's schema; getInstance returns whatever LocalDatabase.getInstance returns
 * rather than building a helper itself.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The local training database (one table, training_record_local). LocalDatabase is the same database. */
public class TrainingDbHelper extends SQLiteOpenHelper implements DbHelper {
    public TrainingDbHelper(Context context) {
        super(context.getApplicationContext(), "training_local.db", null, 1);
    }

    public static TrainingDbHelper getInstance(Context context) {
        return LocalDatabase.getInstance(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TrainingRecordDao.schema.createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade only reruns the CREATE TABLE IF NOT EXISTS statement, so an existing table
        // keeps its rows and its columns unchanged.
        onCreate(db);
    }
}
