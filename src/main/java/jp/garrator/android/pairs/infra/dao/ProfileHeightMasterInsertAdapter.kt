/*
 * Upserts a ProfileHeightMaster: e() holds the SQL with four placeholders, and i() fills them from
 * the entity.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileHeightMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class ProfileHeightMasterInsertAdapter internal constructor(database: RoomDatabase) : QD0<ProfileHeightMaster>(database) {
    override fun e(): String {
        // OR REPLACE means a row that shares a unique key is replaced by the new one.
        return "INSERT OR REPLACE INTO `ProfileHeightMaster` (`id`,`name`,`sort`,`type`) VALUES (?,?,?,?)"
    }

    override fun i(statement: aW3, entity: ProfileHeightMaster) {
        statement.R1(1, entity.id.toLong())
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort.toLong())
        // type is stored through ValueConverters.
        statement.R1(4, ValueConverters.masterValueTypeToLong(entity.type).toLong())
    }
}
