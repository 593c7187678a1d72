/*
 * Turns a DesiredProfileAgeMaster into one four-column row; e() lists the columns and i() passes
 * each value at the position of its column in that list.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileAgeMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class DesiredProfileAgeMasterInsertAdapter internal constructor(database: RoomDatabase) :
    QD0<DesiredProfileAgeMaster>(database) {
    // Insert statement run for each entity
    protected override fun e(): String {
        // A clashing unique key replaces the old row.
        return "INSERT OR REPLACE INTO `DesiredProfileAgeMaster` (`id`,`name`,`sort`,`group_id`) VALUES (?,?,?,?)"
    }

    // Binds the entity's columns to the statement's placeholders
    protected override fun i(statement: aW3, entity: DesiredProfileAgeMaster) {
        // For id 20 and sort 5, positions 1 and 3 receive 20L and 5L.
        statement.R1(1, entity.id.toLong())
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort.toLong())
        statement.R1(4, ValueConverters.groupIdToLong(entity.groupId))
    }
}
