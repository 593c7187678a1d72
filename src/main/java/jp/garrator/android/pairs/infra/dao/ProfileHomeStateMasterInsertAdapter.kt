/*
 * Stores a ProfileHomeStateMaster as one upsert row, and besides the common four columns it also
 * writes countryId.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileHomeStateMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class ProfileHomeStateMasterInsertAdapter internal constructor(database: RoomDatabase) : QD0<ProfileHomeStateMaster>(database) {
    override fun e(): String {
        return "INSERT OR REPLACE INTO `ProfileHomeStateMaster` (`id`,`name`,`sort`,`type`,`countryId`) VALUES (?,?,?,?,?)"
    }

    /**
     * Indexes 1 to 5 mirror e(), and countryId at index 5 is passed as a Long like id and sort.
     */
    override fun i(statement: aW3, entity: ProfileHomeStateMaster) {
        statement.R1(1, entity.id.toLong())
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort.toLong())
        // type is converted through ValueConverters first.
        statement.R1(4, ValueConverters.masterValueTypeToLong(entity.type).toLong())
        statement.R1(5, entity.countryId.toLong())
    }
}
