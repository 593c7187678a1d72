/*
 * Saves ProfileBodyBuildMaster entities through the INSERT OR REPLACE text from e, with i filling
 * its placeholders from one entity's fields.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileBodyBuildMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class ProfileBodyBuildMasterInsertAdapter(__db: RoomDatabase) : QD0<ProfileBodyBuildMaster>(__db) {
    override fun e(): String = "INSERT OR REPLACE INTO `ProfileBodyBuildMaster` (`id`,`name`,`sort`,`type`) VALUES (?,?,?,?)"

    override fun i(statement: aW3, entity: ProfileBodyBuildMaster) {
        statement.R1(1, entity.id)
        statement.x1(2, entity.name)
        // sort goes to position 3, matching its third place in the column list of e.
        statement.R1(3, entity.sort)
        statement.R1(4, ValueConverters.masterValueTypeToLong(entity.type))
    }
}
