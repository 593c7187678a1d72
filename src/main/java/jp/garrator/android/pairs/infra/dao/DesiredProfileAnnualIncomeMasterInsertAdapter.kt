/*
 * Maps a DesiredProfileAnnualIncomeMaster onto a four-column row; the order of columns in e() and
 * the positions in i() must match or values are stored under the wrong column.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileAnnualIncomeMaster
import unnamed.QD0
import unnamed.ValueConverters
import unnamed.aW3

class DesiredProfileAnnualIncomeMasterInsertAdapter internal constructor(database: RoomDatabase) :
    QD0<DesiredProfileAnnualIncomeMaster>(database) {
    // Insert statement run for each entity
    protected override fun e(): String {
        // OR REPLACE overwrites a row with a clashing unique key rather than failing.
        return "INSERT OR REPLACE INTO `DesiredProfileAnnualIncomeMaster` (`id`,`name`,`sort`,`group_id`) VALUES (?,?,?,?)"
    }

    // Binds the entity's columns to the statement's placeholders
    protected override fun i(statement: aW3, entity: DesiredProfileAnnualIncomeMaster) {
        statement.R1(1, entity.id.toLong())
        statement.x1(2, entity.name)
        statement.R1(3, entity.sort.toLong())
        // Position 4 receives groupId after ValueConverters.groupIdToLong.
        statement.R1(4, ValueConverters.groupIdToLong(entity.groupId))
    }
}
