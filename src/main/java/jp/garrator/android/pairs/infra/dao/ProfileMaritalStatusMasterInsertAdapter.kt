/*
 * Maps a ProfileMaritalStatusMaster onto one upsert row, with e() giving the statement and i()
 * supplying each value by position.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaritalStatusMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class ProfileMaritalStatusMasterInsertAdapter internal constructor(database: RoomDatabase) : QD0<ProfileMaritalStatusMaster>(database) {
    override fun e(): String {
        // OR REPLACE overwrites a row that shares a unique key instead of raising an error.
        return "INSERT OR REPLACE INTO `ProfileMaritalStatusMaster` (`id`,`name`,`sort`,`type`) VALUES (?,?,?,?)"
    }

    override fun i(statement: aW3, entity: ProfileMaritalStatusMaster) {
        statement.R1(1, entity.id.toLong())
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort.toLong())
        // type is converted through ValueConverters.
        statement.R1(4, ValueConverters.masterValueTypeToLong(entity.type).toLong())
    }
}
