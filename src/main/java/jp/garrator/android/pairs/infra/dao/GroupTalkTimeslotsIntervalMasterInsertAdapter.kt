/*
 * Writes the GroupTalkMasterData row into GroupTalkTimeslotsIntervalMaster with INSERT OR REPLACE,
 * binding id to placeholder 1 and value to placeholder 2.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase

import unnamed.GroupTalkMasterData
import unnamed.QD0
import unnamed.aW3

class GroupTalkTimeslotsIntervalMasterInsertAdapter internal constructor(
    database: RoomDatabase,
) : QD0<GroupTalkMasterData>(
    database,
) {
    override fun e(): String = "INSERT OR REPLACE INTO `GroupTalkTimeslotsIntervalMaster` (`id`,`value`) VALUES (?,?)"
    override fun i(
        statement: aW3,
        entity: GroupTalkMasterData,
    ) {
        statement.R1(1, entity.id)
        // value is an Int widened to Long; getTimeslotsIntervalMaster reads it back with getInt.
        statement.R1(2, entity.value.toLong())
    }
}
