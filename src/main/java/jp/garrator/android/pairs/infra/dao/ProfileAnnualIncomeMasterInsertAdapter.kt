/*
 * Stores a ProfileAnnualIncomeMaster as one upsert row, with e() naming the columns and i()
 * passing values in that same order.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileAnnualIncomeMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class ProfileAnnualIncomeMasterInsertAdapter internal constructor(database: RoomDatabase) : QD0<ProfileAnnualIncomeMaster>(database) {
    override fun e(): String {
        return "INSERT OR REPLACE INTO `ProfileAnnualIncomeMaster` (`id`,`name`,`sort`,`type`) VALUES (?,?,?,?)"
    }

    /**
     * Reordering the columns in e() requires renumbering these indexes, or values land in the
     * wrong columns.
     */
    override fun i(statement: aW3, entity: ProfileAnnualIncomeMaster) {
        statement.R1(1, entity.id.toLong())
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort.toLong())
        // type is converted first.
        statement.R1(4, ValueConverters.masterValueTypeToLong(entity.type).toLong())
    }
}
