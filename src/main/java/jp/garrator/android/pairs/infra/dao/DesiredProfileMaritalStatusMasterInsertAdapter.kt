/*
 * Writes a DesiredProfileMaritalStatusMaster as one row; i() places id, name, sort and the
 * converted groupId at positions 1 to 4, the order named in e().
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileMaritalStatusMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class DesiredProfileMaritalStatusMasterInsertAdapter internal constructor(database: RoomDatabase) :
    QD0<DesiredProfileMaritalStatusMaster>(database) {
    // Insert statement run for each entity
    protected override fun e(): String {
        // If a stored row clashes on a unique key, OR REPLACE removes it and writes this one
        // instead of failing.
        return "INSERT OR REPLACE INTO `DesiredProfileMaritalStatusMaster` (`id`,`name`,`sort`,`group_id`) VALUES (?,?,?,?)"
    }

    // Binds the entity's columns to the statement's placeholders
    protected override fun i(statement: aW3, entity: DesiredProfileMaritalStatusMaster) {
        statement.R1(1, entity.id.toLong())
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort.toLong())
        statement.R1(4, ValueConverters.groupIdToLong(entity.groupId))
    }
}
