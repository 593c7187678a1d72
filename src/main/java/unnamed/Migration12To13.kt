/*
 * Replaces NULLs in two workspec columns with default values when the schema is upgraded from
 * version 12 to 13.
 */
package unnamed

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration step from version 12 to version 13.
 *
 * This include:
 *  + `workspec.required_network_type`, NULL values set to 0
 *  + `workspec.content_uri_triggers`, NULL values set to an empty blob
 */
object Migration12To13 : BaseMigration(12, 13) {
  override fun migrate(db: SupportSQLiteDatabase) {
    // Each update touches only rows that are still NULL, so rows that already hold a value are
    // left alone, and running the step again changes nothing further.
    db.execSQL("UPDATE workspec SET required_network_type = 0 WHERE required_network_type IS NULL ")
    db.execSQL("UPDATE workspec SET content_uri_triggers = x'' WHERE content_uri_triggers is NULL")
  }
}
