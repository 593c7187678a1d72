/*
 * Writes a ProfileCountryMaster as one upsert row, and e() and i() share placeholder positions 1
 * to 5.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileCountryMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class ProfileCountryMasterInsertAdapter internal constructor(database: RoomDatabase) : QD0<ProfileCountryMaster>(database) {
    override fun e(): String {
        return "INSERT OR REPLACE INTO `ProfileCountryMaster` (`id`,`name`,`sort`,`type`,`defaultStateId`) VALUES (?,?,?,?,?)"
    }

    /**
     * Index 5 carries defaultStateId, so a column added to e() needs a matching index here.
     */
    override fun i(statement: aW3, entity: ProfileCountryMaster) {
        statement.R1(1, entity.id.toLong())
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort.toLong())
        // type is stored through ValueConverters.masterValueTypeToLong, not directly.
        statement.R1(4, ValueConverters.masterValueTypeToLong(entity.type).toLong())
        statement.R1(5, entity.defaultStateId.toLong())
    }
}
