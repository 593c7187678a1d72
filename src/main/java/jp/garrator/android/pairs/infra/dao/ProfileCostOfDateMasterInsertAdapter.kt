/*
 * Maps a ProfileCostOfDateMaster onto one table row: e() gives the upsert SQL, and i() fills its
 * placeholders.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileCostOfDateMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class ProfileCostOfDateMasterInsertAdapter internal constructor(database: RoomDatabase) : QD0<ProfileCostOfDateMaster>(database) {
    /**
     * OR REPLACE overwrites a row that clashes on a unique key rather than failing.
     */
    override fun e(): String {
        return "INSERT OR REPLACE INTO `ProfileCostOfDateMaster` (`id`,`name`,`sort`,`type`) VALUES (?,?,?,?)"
    }

    /**
     * Indexes 1 to 4 follow the column order in e().
     */
    override fun i(statement: aW3, entity: ProfileCostOfDateMaster) {
        statement.R1(1, entity.id.toLong())
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort.toLong())
        statement.R1(4, ValueConverters.masterValueTypeToLong(entity.type).toLong())
    }
}
