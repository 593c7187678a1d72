/*
 * Stores ProfilePersonalityMaster entities as upserts: e() holds four placeholders, and i() fills
 * them in column order.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfilePersonalityMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class ProfilePersonalityMasterInsertAdapter internal constructor(database: RoomDatabase) : QD0<ProfilePersonalityMaster>(database) {
    override fun e(): String {
        return "INSERT OR REPLACE INTO `ProfilePersonalityMaster` (`id`,`name`,`sort`,`type`) VALUES (?,?,?,?)"
    }

    override fun i(statement: aW3, entity: ProfilePersonalityMaster) {
        // Indexes 1 to 4 follow e(), so changing one side without the other puts values in the
        // wrong columns.
        statement.R1(1, entity.id.toLong())
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort.toLong())
        // type is converted through ValueConverters.
        statement.R1(4, ValueConverters.masterValueTypeToLong(entity.type).toLong())
    }
}
