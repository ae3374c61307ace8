package unnamed;

import android.content.Context;

/** The one open helper of the local training database. */
public final class LocalDatabase extends TrainingDbHelper {
    public static LocalDatabase instance;

    private LocalDatabase(Context context) {
        super(context);
    }

    public static synchronized LocalDatabase getInstance(Context context) {
        if (instance == null) instance = new LocalDatabase(context);
        return instance;
    }
}
