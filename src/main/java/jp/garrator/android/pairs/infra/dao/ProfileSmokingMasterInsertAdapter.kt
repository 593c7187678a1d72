/*
 * Stores ProfileSmokingMaster entities through the statement from e, whose four placeholders i
 * fills in column order from one entity.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileSmokingMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class ProfileSmokingMasterInsertAdapter(__db: RoomDatabase) : QD0<ProfileSmokingMaster>(__db) {
    /**
     * With OR REPLACE, a row that clashes with a stored row on a unique key overwrites it instead
     * of making the insert fail.
     */
    override fun e(): String = "INSERT OR REPLACE INTO `ProfileSmokingMaster` (`id`,`name`,`sort`,`type`) VALUES (?,?,?,?)"

    override fun i(statement: aW3, entity: ProfileSmokingMaster) {
        statement.R1(1, entity.id)
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort)
        statement.R1(4, ValueConverters.masterValueTypeToLong(entity.type))
    }
}
