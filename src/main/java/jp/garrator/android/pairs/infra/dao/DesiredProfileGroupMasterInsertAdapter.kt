/*
 * Maps a DesiredProfileGroupMaster onto one row; the column list in e() and the positions used in
 * i() must stay in the same order.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import unnamed.DesiredProfileGroupMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class DesiredProfileGroupMasterInsertAdapter internal constructor(database: RoomDatabase) :
    QD0<DesiredProfileGroupMaster>(database) {
    // Insert statement run for each entity
    protected override fun e(): String {
        // OR REPLACE makes SQLite swap out a row whose unique key clashes instead of failing.
        return "INSERT OR REPLACE INTO `DesiredProfileGroupMaster` (`group_id`,`name`,`image_url`) VALUES (?,?,?)"
    }

    // Binds the entity's columns to the statement's placeholders
    protected override fun i(statement: aW3, entity: DesiredProfileGroupMaster) {
        statement.R1(1, ValueConverters.groupIdToLong(entity.groupId))
        statement.x1(2, entity.name)
        statement.x1(3, entity.imageUrl)
    }
}
