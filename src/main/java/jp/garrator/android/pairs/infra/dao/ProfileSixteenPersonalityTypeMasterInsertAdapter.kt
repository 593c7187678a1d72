/*
 * Saves ProfileSixteenPersonalityTypeMaster entities: i binds id, name, sort and the converted
 * type to positions 1 to 4 of the statement text returned by e.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileSixteenPersonalityTypeMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class ProfileSixteenPersonalityTypeMasterInsertAdapter(__db: RoomDatabase) : QD0<ProfileSixteenPersonalityTypeMaster>(__db) {
    override fun e(): String = "INSERT OR REPLACE INTO `ProfileSixteenPersonalityTypeMaster` (`id`,`name`,`sort`,`type`) VALUES (?,?,?,?)"

    override fun i(statement: aW3, entity: ProfileSixteenPersonalityTypeMaster) {
        statement.R1(1, entity.id)
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort)
        // Unlike the other fields, type is not bound directly but first turned into a Long by
        // masterValueTypeToLong.
        statement.R1(4, ValueConverters.masterValueTypeToLong(entity.type))
    }
}
