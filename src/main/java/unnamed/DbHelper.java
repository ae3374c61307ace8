package unnamed;

import android.database.sqlite.SQLiteDatabase;

/** A helper that opens a local database (Task.run takes one). */
public interface DbHelper {
    SQLiteDatabase getWritableDatabase();
}
