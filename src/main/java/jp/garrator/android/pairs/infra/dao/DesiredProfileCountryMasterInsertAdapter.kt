/*
 * Saves a DesiredProfileCountryMaster entity into its own table with INSERT OR REPLACE; i() maps
 * id, name, sort and groupId onto placeholders 1 to 4 of that statement.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileCountryMaster

import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class DesiredProfileCountryMasterInsertAdapter internal constructor(
    database: RoomDatabase,
) : QD0<DesiredProfileCountryMaster>(
    database,
) {
    override fun e(): String = "INSERT OR REPLACE INTO `DesiredProfileCountryMaster` (`id`,`name`,`sort`,`group_id`) VALUES (?,?,?,?)"
    override fun i(
        statement: aW3,
        entity: DesiredProfileCountryMaster,
    ) {
        statement.R1(1, entity.id)
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort.toLong())
        // group_id holds the Long that ValueConverters.groupIdToLong gives for the entity's
        // groupId, not the groupId object itself.
        statement.R1(4, ValueConverters.groupIdToLong(entity.groupId))
    }
}
