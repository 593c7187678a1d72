/*
 * Upserts a DesiredProfileDrinkingMaster entity: e() gives an INSERT OR REPLACE over id, name,
 * sort and group_id, and i() binds the entity's fields to those positions in order.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileDrinkingMaster

import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class DesiredProfileDrinkingMasterInsertAdapter internal constructor(
    database: RoomDatabase,
) : QD0<DesiredProfileDrinkingMaster>(
    database,
) {
    override fun e(): String = "INSERT OR REPLACE INTO `DesiredProfileDrinkingMaster` (`id`,`name`,`sort`,`group_id`) VALUES (?,?,?,?)"
    override fun i(
        statement: aW3,
        entity: DesiredProfileDrinkingMaster,
    ) {
        statement.R1(1, entity.id)
        statement.x1(2, entity.name)
        // sort is widened with toLong, so its value is unchanged, and group_id goes through
        // ValueConverters.
        statement.R1(3, entity.sort.toLong())
        statement.R1(4, ValueConverters.groupIdToLong(entity.groupId))
    }
}
