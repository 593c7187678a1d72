/*
 * The stamp database's automatic migration to version 5 (StampDatabase_Impl.getAutoMigrations):
 * it adds StampPackageSchema's isGift column, the one column that the package entity keeps
 * nullable although the package itself always has the flag, as a column added to a table with
 * rows is.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class StampMigration : Migration(4, 5) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `StampPackageSchema` ADD COLUMN `isGift` INTEGER")
    }
}
