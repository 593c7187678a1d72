/*
 * Writes DesiredProfileHowToMeetMaster entities as rows of id, name, sort and group_id; i() passes
 * values at positions 1 to 4, which must follow the column order written in e().
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileHowToMeetMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class DesiredProfileHowToMeetMasterInsertAdapter internal constructor(database: RoomDatabase) :
    QD0<DesiredProfileHowToMeetMaster>(database) {
    // Insert statement run for each entity
    protected override fun e(): String {
        return "INSERT OR REPLACE INTO `DesiredProfileHowToMeetMaster` (`id`,`name`,`sort`,`group_id`) VALUES (?,?,?,?)"
    }

    // Binds the entity's columns to the statement's placeholders
    protected override fun i(statement: aW3, entity: DesiredProfileHowToMeetMaster) {
        // An entity with id 4, name "A" and sort 9 gives position 1 the value 4L, position 2 "A"
        // and position 3 9L.
        statement.R1(1, entity.id.toLong())
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort.toLong())
        statement.R1(4, ValueConverters.groupIdToLong(entity.groupId))
    }
}
