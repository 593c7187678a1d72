/*
 * Maps each DesiredProfileLodgerMaster onto a row of four columns, with e() giving the column
 * order and i() passing values at matching positions 1 to 4.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileLodgerMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class DesiredProfileLodgerMasterInsertAdapter internal constructor(database: RoomDatabase) :
    QD0<DesiredProfileLodgerMaster>(database) {
    // Insert statement run for each entity
    protected override fun e(): String {
        // OR REPLACE turns a unique-key clash into a replacement of the old row.
        return "INSERT OR REPLACE INTO `DesiredProfileLodgerMaster` (`id`,`name`,`sort`,`group_id`) VALUES (?,?,?,?)"
    }

    // Binds the entity's columns to the statement's placeholders
    protected override fun i(statement: aW3, entity: DesiredProfileLodgerMaster) {
        statement.R1(1, entity.id.toLong())
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort.toLong())
        // Position 4 matches group_id, the last column in e().
        statement.R1(4, ValueConverters.groupIdToLong(entity.groupId))
    }
}
