/*
 * Inserts a DesiredProfileWhenMarryMaster as one row; position numbers in i() follow the order of
 * the four columns named in e(), so both must change together.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileWhenMarryMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class DesiredProfileWhenMarryMasterInsertAdapter internal constructor(database: RoomDatabase) :
    QD0<DesiredProfileWhenMarryMaster>(database) {
    // Insert statement run for each entity
    protected override fun e(): String {
        // A row clashing on a unique key is replaced instead of aborting the insert.
        return "INSERT OR REPLACE INTO `DesiredProfileWhenMarryMaster` (`id`,`name`,`sort`,`group_id`) VALUES (?,?,?,?)"
    }

    // Binds the entity's columns to the statement's placeholders
    protected override fun i(statement: aW3, entity: DesiredProfileWhenMarryMaster) {
        statement.R1(1, entity.id.toLong())
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort.toLong())
        // group_id uses ValueConverters.groupIdToLong.
        statement.R1(4, ValueConverters.groupIdToLong(entity.groupId))
    }
}
