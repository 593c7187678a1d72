/*
 * Builds one insert row per DesiredProfileLanguageMaster; e() fixes the column order and i() must
 * pass the id, name, sort and converted groupId at the same positions.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileLanguageMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class DesiredProfileLanguageMasterInsertAdapter internal constructor(database: RoomDatabase) :
    QD0<DesiredProfileLanguageMaster>(database) {
    // Insert statement run for each entity
    protected override fun e(): String {
        // Four ? marks, so i() fills four positions.
        return "INSERT OR REPLACE INTO `DesiredProfileLanguageMaster` (`id`,`name`,`sort`,`group_id`) VALUES (?,?,?,?)"
    }

    // Binds the entity's columns to the statement's placeholders
    protected override fun i(statement: aW3, entity: DesiredProfileLanguageMaster) {
        statement.R1(1, entity.id.toLong())
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort.toLong())
        // Only groupId needs ValueConverters.groupIdToLong; the numeric fields take a plain
        // toLong().
        statement.R1(4, ValueConverters.groupIdToLong(entity.groupId))
    }
}
