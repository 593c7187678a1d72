/*
 * Stores each DesiredProfileBodyBuildMaster as a row of four columns; i() passes id, name, sort
 * and the converted groupId at positions 1 to 4, in the order e() names them.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileBodyBuildMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class DesiredProfileBodyBuildMasterInsertAdapter internal constructor(database: RoomDatabase) :
    QD0<DesiredProfileBodyBuildMaster>(database) {
    // Insert statement run for each entity
    protected override fun e(): String {
        return "INSERT OR REPLACE INTO `DesiredProfileBodyBuildMaster` (`id`,`name`,`sort`,`group_id`) VALUES (?,?,?,?)"
    }

    // Binds the entity's columns to the statement's placeholders
    protected override fun i(statement: aW3, entity: DesiredProfileBodyBuildMaster) {
        // For id 3 and sort 8, position 1 gets 3L and position 3 gets 8L.
        statement.R1(1, entity.id.toLong())
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort.toLong())
        statement.R1(4, ValueConverters.groupIdToLong(entity.groupId))
    }
}
