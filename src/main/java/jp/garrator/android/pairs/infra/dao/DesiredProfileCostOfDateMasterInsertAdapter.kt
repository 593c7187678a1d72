/*
 * Stores a DesiredProfileCostOfDateMaster entity as one row, replacing any conflicting row, using
 * the SQL in e() and the four placeholders that i() fills in the same column order.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileCostOfDateMaster

import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class DesiredProfileCostOfDateMasterInsertAdapter internal constructor(
    database: RoomDatabase,
) : QD0<DesiredProfileCostOfDateMaster>(
    database,
) {
    override fun e(): String = "INSERT OR REPLACE INTO `DesiredProfileCostOfDateMaster` (`id`,`name`,`sort`,`group_id`) VALUES (?,?,?,?)"
    override fun i(
        statement: aW3,
        entity: DesiredProfileCostOfDateMaster,
    ) {
        statement.R1(1, entity.id)
        statement.x1(2, entity.name)
        // sort is widened to Long, and groupId is turned into a Long through ValueConverters, so
        // placeholders 3 and 4 both take integer values.
        statement.R1(3, entity.sort.toLong())
        statement.R1(4, ValueConverters.groupIdToLong(entity.groupId))
    }
}
