/*
 * Maps a DesiredProfileSociabilityMaster onto a four-column row; i() must keep positions 1 to 4 in
 * the order of the columns written in e().
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileSociabilityMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class DesiredProfileSociabilityMasterInsertAdapter internal constructor(database: RoomDatabase) :
    QD0<DesiredProfileSociabilityMaster>(database) {
    // Insert statement run for each entity
    protected override fun e(): String {
        // Four placeholders, so exactly four positions are filled.
        return "INSERT OR REPLACE INTO `DesiredProfileSociabilityMaster` (`id`,`name`,`sort`,`group_id`) VALUES (?,?,?,?)"
    }

    // Binds the entity's columns to the statement's placeholders
    protected override fun i(statement: aW3, entity: DesiredProfileSociabilityMaster) {
        statement.R1(1, entity.id.toLong())
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort.toLong())
        // groupId alone goes through ValueConverters.groupIdToLong; id and sort use toLong().
        statement.R1(4, ValueConverters.groupIdToLong(entity.groupId))
    }
}
