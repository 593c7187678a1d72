/*
 * Writes ProfileFemaleJobMaster entities as upserts: e() gives the SQL text, and i() sets one
 * value per placeholder.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileFemaleJobMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class ProfileFemaleJobMasterInsertAdapter internal constructor(database: RoomDatabase) : QD0<ProfileFemaleJobMaster>(database) {
    override fun e(): String {
        // A conflicting key replaces the stored row instead of raising an error.
        return "INSERT OR REPLACE INTO `ProfileFemaleJobMaster` (`id`,`name`,`sort`,`type`) VALUES (?,?,?,?)"
    }

    override fun i(statement: aW3, entity: ProfileFemaleJobMaster) {
        statement.R1(1, entity.id.toLong())
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort.toLong())
        // type is converted by ValueConverters before it is stored.
        statement.R1(4, ValueConverters.masterValueTypeToLong(entity.type).toLong())
    }
}
