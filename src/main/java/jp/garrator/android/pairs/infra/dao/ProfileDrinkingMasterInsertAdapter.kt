/*
 * Upserts a ProfileDrinkingMaster into its table: e() returns the statement, and i() supplies id,
 * name, sort and type.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileDrinkingMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class ProfileDrinkingMasterInsertAdapter internal constructor(database: RoomDatabase) : QD0<ProfileDrinkingMaster>(database) {
    override fun e(): String {
        // With OR REPLACE, writing a row whose key already exists overwrites it, so writing the
        // same entity twice does not fail.
        return "INSERT OR REPLACE INTO `ProfileDrinkingMaster` (`id`,`name`,`sort`,`type`) VALUES (?,?,?,?)"
    }

    override fun i(statement: aW3, entity: ProfileDrinkingMaster) {
        statement.R1(1, entity.id.toLong())
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort.toLong())
        // type passes through ValueConverters first.
        statement.R1(4, ValueConverters.masterValueTypeToLong(entity.type).toLong())
    }
}
