/*
 * Upserts a ProfileLastLoginMaster: e() returns the statement text, and i() sets its four values
 * from the entity.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileLastLoginMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class ProfileLastLoginMasterInsertAdapter internal constructor(database: RoomDatabase) : QD0<ProfileLastLoginMaster>(database) {
    override fun e(): String {
        return "INSERT OR REPLACE INTO `ProfileLastLoginMaster` (`id`,`name`,`sort`,`type`) VALUES (?,?,?,?)"
    }

    /**
     * For example, with id 1 and sort 5, 1 fills placeholder 1, name fills 2, 5 fills 3 and the
     * converted type fills 4.
     */
    override fun i(statement: aW3, entity: ProfileLastLoginMaster) {
        statement.R1(1, entity.id.toLong())
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort.toLong())
        // type is converted first.
        statement.R1(4, ValueConverters.masterValueTypeToLong(entity.type).toLong())
    }
}
