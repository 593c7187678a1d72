/*
 * Maps a ProfileLanguageMaster onto one row, pairing the four columns in e() with the values that
 * i() passes by index.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileLanguageMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class ProfileLanguageMasterInsertAdapter internal constructor(database: RoomDatabase) : QD0<ProfileLanguageMaster>(database) {
    override fun e(): String {
        // A row that clashes on a unique key is replaced rather than causing a failure.
        return "INSERT OR REPLACE INTO `ProfileLanguageMaster` (`id`,`name`,`sort`,`type`) VALUES (?,?,?,?)"
    }

    override fun i(statement: aW3, entity: ProfileLanguageMaster) {
        statement.R1(1, entity.id.toLong())
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort.toLong())
        // type is stored through ValueConverters.
        statement.R1(4, ValueConverters.masterValueTypeToLong(entity.type).toLong())
    }
}
