/*
 * Stores a DesiredProfileResidenceStateMaster as one row of five columns, adding countryId after
 * group_id; i() fills positions 1 to 5 in the order e() lists them.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileResidenceStateMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class DesiredProfileResidenceStateMasterInsertAdapter internal constructor(database: RoomDatabase) :
    QD0<DesiredProfileResidenceStateMaster>(database) {
    // Insert statement run for each entity
    protected override fun e(): String {
        return "INSERT OR REPLACE INTO `DesiredProfileResidenceStateMaster` (`id`,`name`,`sort`,`group_id`,`countryId`) VALUES (?,?,?,?,?)"
    }

    // Binds the entity's columns to the statement's placeholders
    protected override fun i(statement: aW3, entity: DesiredProfileResidenceStateMaster) {
        statement.R1(1, entity.id.toLong())
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort.toLong())
        // groupId is converted by ValueConverters.groupIdToLong.
        statement.R1(4, ValueConverters.groupIdToLong(entity.groupId))
        // countryId is the fifth column, so it goes last; an entity with countryId 2 passes 2L
        // here.
        statement.R1(5, entity.countryId.toLong())
    }
}
