/*
 * Writes one DesiredProfileChildMaster row with INSERT OR REPLACE, so a row that conflicts with it
 * is overwritten rather than failing; e() supplies the SQL and i() fills its four placeholders
 * from the entity.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileChildMaster

import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class DesiredProfileChildMasterInsertAdapter internal constructor(
    database: RoomDatabase,
) : QD0<DesiredProfileChildMaster>(
    database,
) {
    override fun e(): String = "INSERT OR REPLACE INTO `DesiredProfileChildMaster` (`id`,`name`,`sort`,`group_id`) VALUES (?,?,?,?)"
    override fun i(
        statement: aW3,
        entity: DesiredProfileChildMaster,
    ) {
        // Placeholder indexes must follow the column order in e(), which is id, name, sort,
        // group_id; reordering one side without the other puts values in the wrong columns.
        statement.R1(1, entity.id)
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort.toLong())
        statement.R1(4, ValueConverters.groupIdToLong(entity.groupId))
    }
}
