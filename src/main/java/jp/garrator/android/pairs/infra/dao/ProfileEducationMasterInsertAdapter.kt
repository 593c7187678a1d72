/*
 * Maps each ProfileDrinkingMaster-style ProfileEducationMaster to one row of the same-named table,
 * pairing the column list in e() with the positional values set in i().
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileEducationMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class ProfileEducationMasterInsertAdapter internal constructor(database: RoomDatabase) : QD0<ProfileEducationMaster>(database) {
    override fun e(): String {
        return "INSERT OR REPLACE INTO `ProfileEducationMaster` (`id`,`name`,`sort`,`type`) VALUES (?,?,?,?)"
    }

    /**
     * Positions 1 to 4 match id, name, sort and type as listed in e().
     */
    override fun i(statement: aW3, entity: ProfileEducationMaster) {
        statement.R1(1, entity.id.toLong())
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort.toLong())
        statement.R1(4, ValueConverters.masterValueTypeToLong(entity.type).toLong())
    }
}
