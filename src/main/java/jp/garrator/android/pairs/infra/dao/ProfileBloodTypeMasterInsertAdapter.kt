/*
 * Writes ProfileBloodTypeMaster entities using the SQL from e; i binds the entity's fields to
 * placeholders 1 to 4 in the order the columns are listed.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileBloodTypeMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class ProfileBloodTypeMasterInsertAdapter(__db: RoomDatabase) : QD0<ProfileBloodTypeMaster>(__db) {
    override fun e(): String = "INSERT OR REPLACE INTO `ProfileBloodTypeMaster` (`id`,`name`,`sort`,`type`) VALUES (?,?,?,?)"

    override fun i(statement: aW3, entity: ProfileBloodTypeMaster) {
        // Position 1 is id, the first column named in e; reordering the column list without the
        // bindings would store values in the wrong columns.
        statement.R1(1, entity.id)
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort)
        statement.R1(4, ValueConverters.masterValueTypeToLong(entity.type))
    }
}
