/*
 * The stamp database's automatic migration to version 5 (StampDatabase_Impl.getAutoMigrations).
 * The schema before it did not come with the code; the migration adds StampPackageSchema's isGift
 * column, the one column that the table keeps nullable although every package has the flag, which
 * is the mark of a column added later to a table that already had rows.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class StampMigration : Migration(4, 5) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `StampPackageSchema` ADD COLUMN `isGift` INTEGER")
    }
}
