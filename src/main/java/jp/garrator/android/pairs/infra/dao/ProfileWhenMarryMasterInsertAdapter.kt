/*
 * Writes ProfileWhenMarryMaster entities: e gives the SQL text and i binds one entity to it, id,
 * name, sort and type at positions 1 through 4.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileWhenMarryMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class ProfileWhenMarryMasterInsertAdapter(__db: RoomDatabase) : QD0<ProfileWhenMarryMaster>(__db) {
    override fun e(): String = "INSERT OR REPLACE INTO `ProfileWhenMarryMaster` (`id`,`name`,`sort`,`type`) VALUES (?,?,?,?)"

    override fun i(statement: aW3, entity: ProfileWhenMarryMaster) {
        statement.R1(1, entity.id)
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort)
        // type reaches the database as the Long returned by masterValueTypeToLong, not as the
        // entity's own value.
        statement.R1(4, ValueConverters.masterValueTypeToLong(entity.type))
    }
}
