/*
 * Writes DesiredProfileSmokingMaster entities as rows; the column order in e() decides which
 * position i() must use for id, name, sort and groupId.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileSmokingMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class DesiredProfileSmokingMasterInsertAdapter internal constructor(database: RoomDatabase) :
    QD0<DesiredProfileSmokingMaster>(database) {
    // Insert statement run for each entity
    protected override fun e(): String {
        // OR REPLACE lets the same master data be inserted again, overwriting a row that clashes
        // on a unique key instead of failing.
        return "INSERT OR REPLACE INTO `DesiredProfileSmokingMaster` (`id`,`name`,`sort`,`group_id`) VALUES (?,?,?,?)"
    }

    // Binds the entity's columns to the statement's placeholders
    protected override fun i(statement: aW3, entity: DesiredProfileSmokingMaster) {
        statement.R1(1, entity.id.toLong())
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort.toLong())
        statement.R1(4, ValueConverters.groupIdToLong(entity.groupId))
    }
}
