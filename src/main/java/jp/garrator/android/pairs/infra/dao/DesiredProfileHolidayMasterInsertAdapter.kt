/*
 * Stores each DesiredProfileHolidayMaster as a row of id, name, sort and group_id, with the
 * position numbers in i() matching the placeholder order in e().
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileHolidayMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class DesiredProfileHolidayMasterInsertAdapter internal constructor(database: RoomDatabase) :
    QD0<DesiredProfileHolidayMaster>(database) {
    // Insert statement run for each entity
    protected override fun e(): String {
        // A clashing unique key replaces the stored row.
        return "INSERT OR REPLACE INTO `DesiredProfileHolidayMaster` (`id`,`name`,`sort`,`group_id`) VALUES (?,?,?,?)"
    }

    // Binds the entity's columns to the statement's placeholders
    protected override fun i(statement: aW3, entity: DesiredProfileHolidayMaster) {
        // For id 7 and sort 2, position 1 receives 7L and position 3 receives 2L.
        statement.R1(1, entity.id.toLong())
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort.toLong())
        statement.R1(4, ValueConverters.groupIdToLong(entity.groupId))
    }
}
