/*
 * Stores ProfileSociabilityMaster entities: e supplies the INSERT OR REPLACE text and i copies one
 * entity's id, name, sort and type into its placeholders.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileSociabilityMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class ProfileSociabilityMasterInsertAdapter(__db: RoomDatabase) : QD0<ProfileSociabilityMaster>(__db) {
    override fun e(): String = "INSERT OR REPLACE INTO `ProfileSociabilityMaster` (`id`,`name`,`sort`,`type`) VALUES (?,?,?,?)"

    override fun i(statement: aW3, entity: ProfileSociabilityMaster) {
        statement.R1(1, entity.id)
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort)
        // Placeholder numbers start at 1, so the fourth column, type, goes to position 4 as the
        // Long from masterValueTypeToLong.
        statement.R1(4, ValueConverters.masterValueTypeToLong(entity.type))
    }
}
