/*
 * Writes DesiredProfileReligionMaster entities as rows of id, name, sort and group_id; i() passes
 * values at positions that mirror the placeholder order in e().
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileReligionMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class DesiredProfileReligionMasterInsertAdapter internal constructor(database: RoomDatabase) :
    QD0<DesiredProfileReligionMaster>(database) {
    // Insert statement run for each entity
    protected override fun e(): String {
        return "INSERT OR REPLACE INTO `DesiredProfileReligionMaster` (`id`,`name`,`sort`,`group_id`) VALUES (?,?,?,?)"
    }

    // Binds the entity's columns to the statement's placeholders
    protected override fun i(statement: aW3, entity: DesiredProfileReligionMaster) {
        // id and sort are converted with toLong(); id 6 and sort 1 give 6L at position 1 and 1L at
        // position 3.
        statement.R1(1, entity.id.toLong())
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort.toLong())
        statement.R1(4, ValueConverters.groupIdToLong(entity.groupId))
    }
}
