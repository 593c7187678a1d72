/*
 * Stores a ProfileDistanceMaster as one row: e() names five columns, and i() passes values in the
 * same order.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileDistanceMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class ProfileDistanceMasterInsertAdapter internal constructor(database: RoomDatabase) : QD0<ProfileDistanceMaster>(database) {
    override fun e(): String {
        return "INSERT OR REPLACE INTO `ProfileDistanceMaster` (`id`,`name`,`meters`,`sort`,`type`) VALUES (?,?,?,?,?)"
    }

    /**
     * meters takes index 3 and sort takes index 4 because e() lists meters before sort, so
     * swapping them would store each in the other's column.
     */
    override fun i(statement: aW3, entity: ProfileDistanceMaster) {
        statement.R1(1, entity.id.toLong())
        statement.x1(2, entity.name)
        statement.R1(3, entity.meters.toLong())
        statement.R1(4, entity.sort.toLong())
        statement.R1(5, ValueConverters.masterValueTypeToLong(entity.type).toLong())
    }
}
