/*
 * Inserts or replaces one DesiredProfileFemaleJobMaster row, with i() filling the four
 * placeholders of e() from the entity in the same order as the column list.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileFemaleJobMaster

import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class DesiredProfileFemaleJobMasterInsertAdapter internal constructor(
    database: RoomDatabase,
) : QD0<DesiredProfileFemaleJobMaster>(
    database,
) {
    override fun e(): String = "INSERT OR REPLACE INTO `DesiredProfileFemaleJobMaster` (`id`,`name`,`sort`,`group_id`) VALUES (?,?,?,?)"
    override fun i(
        statement: aW3,
        entity: DesiredProfileFemaleJobMaster,
    ) {
        statement.R1(1, entity.id)
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort.toLong())
        // Index 4 is group_id, stored as the Long that ValueConverters makes from groupId.
        statement.R1(4, ValueConverters.groupIdToLong(entity.groupId))
    }
}
