/*
 * Upserts ProfileHouseworkMaster entities: i() fills the statement from e() with id, name, sort
 * and the converted type.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileHouseworkMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class ProfileHouseworkMasterInsertAdapter internal constructor(database: RoomDatabase) : QD0<ProfileHouseworkMaster>(database) {
    override fun e(): String {
        // OR REPLACE lets a row with an existing key be overwritten rather than rejected.
        return "INSERT OR REPLACE INTO `ProfileHouseworkMaster` (`id`,`name`,`sort`,`type`) VALUES (?,?,?,?)"
    }

    override fun i(statement: aW3, entity: ProfileHouseworkMaster) {
        statement.R1(1, entity.id.toLong())
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort.toLong())
        // type is converted by ValueConverters.
        statement.R1(4, ValueConverters.masterValueTypeToLong(entity.type).toLong())
    }
}
