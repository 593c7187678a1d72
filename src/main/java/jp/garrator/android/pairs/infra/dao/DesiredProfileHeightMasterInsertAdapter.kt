/*
 * Writes a DesiredProfileHeightMaster as one row of four columns: e() names the columns and i()
 * fills positions 1 to 4 in that same order, so a column moved in one method must move in the
 * other.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileHeightMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class DesiredProfileHeightMasterInsertAdapter internal constructor(database: RoomDatabase) :
    QD0<DesiredProfileHeightMaster>(database) {
    // Insert statement run for each entity
    protected override fun e(): String {
        return "INSERT OR REPLACE INTO `DesiredProfileHeightMaster` (`id`,`name`,`sort`,`group_id`) VALUES (?,?,?,?)"
    }

    // Binds the entity's columns to the statement's placeholders
    protected override fun i(statement: aW3, entity: DesiredProfileHeightMaster) {
        statement.R1(1, entity.id.toLong())
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort.toLong())
        // groupId goes through ValueConverters.groupIdToLong, not toLong().
        statement.R1(4, ValueConverters.groupIdToLong(entity.groupId))
    }
}
