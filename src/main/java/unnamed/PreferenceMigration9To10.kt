/*
 * Upgrades the database from version 9 to 10: passes a CREATE TABLE IF NOT EXISTS statement for
 * Preference to db, then runs the store migrator and then the value migrator.
 */
package unnamed

import android.content.Context

class PreferenceMigration9To10(private val context: Context) :
    z22(9, 10) {
    override fun a(db: WV3) {
        val sql =
            "CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))"
        db.O(sql)
        PreferenceStoreMigrator.migrate(context, db)
        PreferenceValueMigrator.migrate(context, db)
    }
}
