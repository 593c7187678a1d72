/*
 * Persists a DesiredProfileEducationMaster entity as a single row, replacing a conflicting one;
 * i() writes id, name, sort and the converted groupId into the four placeholders of e().
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileEducationMaster

import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class DesiredProfileEducationMasterInsertAdapter internal constructor(
    database: RoomDatabase,
) : QD0<DesiredProfileEducationMaster>(
    database,
) {
    override fun e(): String = "INSERT OR REPLACE INTO `DesiredProfileEducationMaster` (`id`,`name`,`sort`,`group_id`) VALUES (?,?,?,?)"
    override fun i(
        statement: aW3,
        entity: DesiredProfileEducationMaster,
    ) {
        // Indexes start at 1 and match the column list in e(); a new column needs both a new
        // placeholder and a new line here.
        statement.R1(1, entity.id)
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort.toLong())
        statement.R1(4, ValueConverters.groupIdToLong(entity.groupId))
    }
}
