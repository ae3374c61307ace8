/*
 * Callback that returns a Cursor for the given Uri.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

public interface CursorQuerier {
   Cursor queryCursor(Uri uri);
}
