/*
 * Stores ProfileFemaleNthChildMaster entities one row at a time: e() returns the upsert, and i()
 * fills its four placeholders in column order.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileFemaleNthChildMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class ProfileFemaleNthChildMasterInsertAdapter internal constructor(database: RoomDatabase) : QD0<ProfileFemaleNthChildMaster>(database) {
    override fun e(): String {
        return "INSERT OR REPLACE INTO `ProfileFemaleNthChildMaster` (`id`,`name`,`sort`,`type`) VALUES (?,?,?,?)"
    }

    /**
     * For example, with id 2 and sort 20, 2 goes to placeholder 1, name to 2, 20 to 3 and the
     * converted type to 4.
     */
    override fun i(statement: aW3, entity: ProfileFemaleNthChildMaster) {
        statement.R1(1, entity.id.toLong())
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort.toLong())
        statement.R1(4, ValueConverters.masterValueTypeToLong(entity.type).toLong())
    }
}
