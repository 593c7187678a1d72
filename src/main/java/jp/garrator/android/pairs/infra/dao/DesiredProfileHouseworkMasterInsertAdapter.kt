/*
 * Converts a DesiredProfileHouseworkMaster to a row; e() and i() share one column order, and i()
 * widens id and sort with toLong() while groupId goes through ValueConverters.groupIdToLong.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileHouseworkMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class DesiredProfileHouseworkMasterInsertAdapter internal constructor(database: RoomDatabase) :
    QD0<DesiredProfileHouseworkMaster>(database) {
    // Insert statement run for each entity
    protected override fun e(): String {
        // With OR REPLACE, a row that clashes on a unique or primary key is replaced rather than
        // raising a constraint error.
        return "INSERT OR REPLACE INTO `DesiredProfileHouseworkMaster` (`id`,`name`,`sort`,`group_id`) VALUES (?,?,?,?)"
    }

    // Binds the entity's columns to the statement's placeholders
    protected override fun i(statement: aW3, entity: DesiredProfileHouseworkMaster) {
        statement.R1(1, entity.id.toLong())
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort.toLong())
        statement.R1(4, ValueConverters.groupIdToLong(entity.groupId))
    }
}
