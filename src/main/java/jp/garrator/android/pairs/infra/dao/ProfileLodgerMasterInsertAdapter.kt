/*
 * Writes ProfileLodgerMaster entities as rows of the same-named table: e() gives the upsert, and
 * i() supplies id, name, sort and type.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileLodgerMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class ProfileLodgerMasterInsertAdapter internal constructor(database: RoomDatabase) : QD0<ProfileLodgerMaster>(database) {
    override fun e(): String {
        // OR REPLACE overwrites any row that clashes on a unique key.
        return "INSERT OR REPLACE INTO `ProfileLodgerMaster` (`id`,`name`,`sort`,`type`) VALUES (?,?,?,?)"
    }

    override fun i(statement: aW3, entity: ProfileLodgerMaster) {
        statement.R1(1, entity.id.toLong())
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort.toLong())
        // type is converted through ValueConverters.
        statement.R1(4, ValueConverters.masterValueTypeToLong(entity.type).toLong())
    }
}
