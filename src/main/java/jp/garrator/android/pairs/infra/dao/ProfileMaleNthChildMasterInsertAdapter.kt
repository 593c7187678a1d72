/*
 * Writes a ProfileMaleNthChildMaster as one row: e() lists id, name, sort and type, and i()
 * supplies them at positions 1 to 4.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaleNthChildMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class ProfileMaleNthChildMasterInsertAdapter internal constructor(database: RoomDatabase) : QD0<ProfileMaleNthChildMaster>(database) {
    override fun e(): String {
        return "INSERT OR REPLACE INTO `ProfileMaleNthChildMaster` (`id`,`name`,`sort`,`type`) VALUES (?,?,?,?)"
    }

    /**
     * For example, with id 4 and sort 40, 4 goes to placeholder 1, name to 2, 40 to 3 and the
     * converted type to 4.
     */
    override fun i(statement: aW3, entity: ProfileMaleNthChildMaster) {
        statement.R1(1, entity.id.toLong())
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort.toLong())
        statement.R1(4, ValueConverters.masterValueTypeToLong(entity.type).toLong())
    }
}
