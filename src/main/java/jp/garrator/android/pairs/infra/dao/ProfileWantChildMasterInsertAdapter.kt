/*
 * Writes ProfileWantChildMaster entities with an INSERT OR REPLACE statement whose four
 * placeholders i fills from one entity.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileWantChildMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class ProfileWantChildMasterInsertAdapter(__db: RoomDatabase) : QD0<ProfileWantChildMaster>(__db) {
    override fun e(): String = "INSERT OR REPLACE INTO `ProfileWantChildMaster` (`id`,`name`,`sort`,`type`) VALUES (?,?,?,?)"

    override fun i(statement: aW3, entity: ProfileWantChildMaster) {
        statement.R1(1, entity.id)
        // name is the only field passed to x1; id, sort and the converted type all go to R1.
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort)
        statement.R1(4, ValueConverters.masterValueTypeToLong(entity.type))
    }
}
