/*
 * Stores DesiredProfileMaleJobMaster entities through a four-column insert; positions used in i()
 * follow the column list in e(), so reordering one without the other would put values into the
 * wrong columns.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileMaleJobMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class DesiredProfileMaleJobMasterInsertAdapter internal constructor(database: RoomDatabase) :
    QD0<DesiredProfileMaleJobMaster>(database) {
    // Insert statement run for each entity
    protected override fun e(): String {
        return "INSERT OR REPLACE INTO `DesiredProfileMaleJobMaster` (`id`,`name`,`sort`,`group_id`) VALUES (?,?,?,?)"
    }

    // Binds the entity's columns to the statement's placeholders
    protected override fun i(statement: aW3, entity: DesiredProfileMaleJobMaster) {
        // id 12 and sort 3 go to positions 1 and 3 as 12L and 3L.
        statement.R1(1, entity.id.toLong())
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort.toLong())
        statement.R1(4, ValueConverters.groupIdToLong(entity.groupId))
    }
}
