/*
 * Returns a new, unconfigured SQLiteDatabase.OpenParams.Builder on every call.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class SqliteOpenParamsFactory {
  public static SQLiteDatabase.OpenParams.Builder newOpenParamsBuilder() {
    return new SQLiteDatabase.OpenParams.Builder();
  }
}
