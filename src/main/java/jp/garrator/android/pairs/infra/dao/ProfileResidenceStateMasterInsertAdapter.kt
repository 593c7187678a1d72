/*
 * Saves ProfileResidenceStateMaster entities as rows, with e giving the INSERT OR REPLACE SQL and
 * i binding one entity's five fields to its placeholders.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileResidenceStateMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class ProfileResidenceStateMasterInsertAdapter(__db: RoomDatabase) : QD0<ProfileResidenceStateMaster>(__db) {
    override fun e(): String = "INSERT OR REPLACE INTO `ProfileResidenceStateMaster` (`id`,`name`,`sort`,`type`,`countryId`) VALUES (?,?,?,?,?)"

    override fun i(statement: aW3, entity: ProfileResidenceStateMaster) {
        statement.R1(1, entity.id)
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort)
        statement.R1(4, ValueConverters.masterValueTypeToLong(entity.type))
        // Position 5 pairs with countryId, the last column listed in e, so both lists must change
        // together or values land in the wrong columns.
        statement.R1(5, entity.countryId)
    }
}
