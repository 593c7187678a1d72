/*
 * Inserts each DesiredProfilePersonalityMaster as a row of id, name, sort and group_id, so the
 * placeholder order in e() and the positions in i() form one contract.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfilePersonalityMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class DesiredProfilePersonalityMasterInsertAdapter internal constructor(database: RoomDatabase) :
    QD0<DesiredProfilePersonalityMaster>(database) {
    // Insert statement run for each entity
    protected override fun e(): String {
        return "INSERT OR REPLACE INTO `DesiredProfilePersonalityMaster` (`id`,`name`,`sort`,`group_id`) VALUES (?,?,?,?)"
    }

    // Binds the entity's columns to the statement's placeholders
    protected override fun i(statement: aW3, entity: DesiredProfilePersonalityMaster) {
        statement.R1(1, entity.id.toLong())
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort.toLong())
        // groupId is the only value passed through ValueConverters.groupIdToLong rather than
        // toLong().
        statement.R1(4, ValueConverters.groupIdToLong(entity.groupId))
    }
}
