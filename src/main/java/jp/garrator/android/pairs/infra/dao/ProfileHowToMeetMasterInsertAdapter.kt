/*
 * Writes a ProfileHowToMeetMaster as a single table row: e() gives the upsert SQL, and i()
 * provides values by placeholder position.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileHowToMeetMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class ProfileHowToMeetMasterInsertAdapter internal constructor(database: RoomDatabase) : QD0<ProfileHowToMeetMaster>(database) {
    override fun e(): String {
        return "INSERT OR REPLACE INTO `ProfileHowToMeetMaster` (`id`,`name`,`sort`,`type`) VALUES (?,?,?,?)"
    }

    /**
     * Positions 1 to 4 must stay aligned with the column list in e().
     */
    override fun i(statement: aW3, entity: ProfileHowToMeetMaster) {
        statement.R1(1, entity.id.toLong())
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort.toLong())
        // type is converted before it is stored.
        statement.R1(4, ValueConverters.masterValueTypeToLong(entity.type).toLong())
    }
}
