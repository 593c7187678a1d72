/*
 * Upserts a ProfilePetMaster into its table: e() gives the SQL, and i() sets id, name, sort and
 * type in that order.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfilePetMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class ProfilePetMasterInsertAdapter internal constructor(database: RoomDatabase) : QD0<ProfilePetMaster>(database) {
    override fun e(): String {
        // A row with a clashing unique key is replaced rather than rejected.
        return "INSERT OR REPLACE INTO `ProfilePetMaster` (`id`,`name`,`sort`,`type`) VALUES (?,?,?,?)"
    }

    override fun i(statement: aW3, entity: ProfilePetMaster) {
        statement.R1(1, entity.id.toLong())
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort.toLong())
        // type is converted first.
        statement.R1(4, ValueConverters.masterValueTypeToLong(entity.type).toLong())
    }
}
