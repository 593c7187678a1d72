/*
 * Writes a DesiredProfileHomeStateMaster as a five-column row, with countryId last; e() and i()
 * must agree on that order, or values land in the wrong columns.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileHomeStateMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class DesiredProfileHomeStateMasterInsertAdapter internal constructor(database: RoomDatabase) :
    QD0<DesiredProfileHomeStateMaster>(database) {
    // Insert statement run for each entity
    protected override fun e(): String {
        // OR REPLACE overwrites a row that clashes on a unique key instead of failing.
        return "INSERT OR REPLACE INTO `DesiredProfileHomeStateMaster` (`id`,`name`,`sort`,`group_id`,`countryId`) VALUES (?,?,?,?,?)"
    }

    // Binds the entity's columns to the statement's placeholders
    protected override fun i(statement: aW3, entity: DesiredProfileHomeStateMaster) {
        statement.R1(1, entity.id.toLong())
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort.toLong())
        statement.R1(4, ValueConverters.groupIdToLong(entity.groupId))
        // countryId 2 is passed as 2L at position 5.
        statement.R1(5, entity.countryId.toLong())
    }
}
