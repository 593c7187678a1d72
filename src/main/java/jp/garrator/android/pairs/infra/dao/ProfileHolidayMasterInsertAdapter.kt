/*
 * Writes a ProfileHolidayMaster as one row of its table, with e() and i() agreeing on the order
 * id, name, sort, type.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileHolidayMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class ProfileHolidayMasterInsertAdapter internal constructor(database: RoomDatabase) : QD0<ProfileHolidayMaster>(database) {
    override fun e(): String {
        return "INSERT OR REPLACE INTO `ProfileHolidayMaster` (`id`,`name`,`sort`,`type`) VALUES (?,?,?,?)"
    }

    /**
     * Changing the columns in e() requires renumbering these indexes to match.
     */
    override fun i(statement: aW3, entity: ProfileHolidayMaster) {
        statement.R1(1, entity.id.toLong())
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort.toLong())
        // type goes through ValueConverters.
        statement.R1(4, ValueConverters.masterValueTypeToLong(entity.type).toLong())
    }
}
