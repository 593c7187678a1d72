/*
 * Upserts ProfileMaleJobMaster entities: e() returns the SQL, and i() fills its four placeholders
 * from one entity.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaleJobMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class ProfileMaleJobMasterInsertAdapter internal constructor(database: RoomDatabase) : QD0<ProfileMaleJobMaster>(database) {
    override fun e(): String {
        // A conflicting key replaces the existing row instead of failing the insert.
        return "INSERT OR REPLACE INTO `ProfileMaleJobMaster` (`id`,`name`,`sort`,`type`) VALUES (?,?,?,?)"
    }

    override fun i(statement: aW3, entity: ProfileMaleJobMaster) {
        statement.R1(1, entity.id.toLong())
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort.toLong())
        // type goes through ValueConverters before it is stored.
        statement.R1(4, ValueConverters.masterValueTypeToLong(entity.type).toLong())
    }
}
