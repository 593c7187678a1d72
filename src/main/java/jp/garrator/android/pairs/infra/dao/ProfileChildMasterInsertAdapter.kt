/*
 * Saves ProfileChildMaster entities: i binds an entity's id, name, sort and converted type to the
 * four placeholders of the statement returned by e.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileChildMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class ProfileChildMasterInsertAdapter(__db: RoomDatabase) : QD0<ProfileChildMaster>(__db) {
    /**
     * Because of OR REPLACE, writing a row that conflicts with an existing unique key overwrites
     * the old row.
     */
    override fun e(): String = "INSERT OR REPLACE INTO `ProfileChildMaster` (`id`,`name`,`sort`,`type`) VALUES (?,?,?,?)"

    override fun i(statement: aW3, entity: ProfileChildMaster) {
        statement.R1(1, entity.id)
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort)
        statement.R1(4, ValueConverters.masterValueTypeToLong(entity.type))
    }
}
