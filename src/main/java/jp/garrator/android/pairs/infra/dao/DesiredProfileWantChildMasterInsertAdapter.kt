/*
 * Converts each DesiredProfileWantChildMaster into a four-column row; e() sets the column order
 * and i() passes id, name, sort and groupId at those positions.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileWantChildMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class DesiredProfileWantChildMasterInsertAdapter internal constructor(database: RoomDatabase) :
    QD0<DesiredProfileWantChildMaster>(database) {
    // Insert statement run for each entity
    protected override fun e(): String {
        return "INSERT OR REPLACE INTO `DesiredProfileWantChildMaster` (`id`,`name`,`sort`,`group_id`) VALUES (?,?,?,?)"
    }

    // Binds the entity's columns to the statement's placeholders
    protected override fun i(statement: aW3, entity: DesiredProfileWantChildMaster) {
        // An entity with id 1, name "B" and sort 4 puts 1L, "B" and 4L at positions 1, 2 and 3.
        statement.R1(1, entity.id.toLong())
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort.toLong())
        statement.R1(4, ValueConverters.groupIdToLong(entity.groupId))
    }
}
