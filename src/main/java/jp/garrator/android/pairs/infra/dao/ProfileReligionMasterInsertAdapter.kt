/*
 * Saves ProfileReligionMaster entities as rows: e supplies the SQL and i fills its four
 * placeholders from one entity, positions 1 to 4 following the column order id, name, sort, type.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileReligionMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class ProfileReligionMasterInsertAdapter(__db: RoomDatabase) : QD0<ProfileReligionMaster>(__db) {
    override fun e(): String = "INSERT OR REPLACE INTO `ProfileReligionMaster` (`id`,`name`,`sort`,`type`) VALUES (?,?,?,?)"

    override fun i(statement: aW3, entity: ProfileReligionMaster) {
        statement.R1(1, entity.id)
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort)
        // type is not bound as it stands but first turned into a Long by masterValueTypeToLong.
        statement.R1(4, ValueConverters.masterValueTypeToLong(entity.type))
    }
}
