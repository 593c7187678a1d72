/*
 * Inserts or replaces SearchConditionSortedByMaster rows: createQuery has four placeholders, and
 * bind fills id, name, sort and then the isPremium flag as a number.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionSortedByMaster

import unnamed.CountableSource
import unnamed.EntityInsertionAdapter

class SortedByMasterInsertAdapter internal constructor(
  database: RoomDatabase
) : EntityInsertionAdapter<SearchConditionSortedByMaster>(database) {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `SearchConditionSortedByMaster` (`id`,`name`,`sort`,`isPremium`) VALUES (?,?,?,?)"

  protected override fun bind(statement: CountableSource, entity: SearchConditionSortedByMaster) {
    statement.writeLong(1, entity.id)
    statement.writeString(2, entity.name)
    statement.writeLong(3, entity.sort.toLong())
    // The flag is stored as 0 or 1
    val _tmp: Int = if (entity.isPremium) 1 else 0
    // The Int is widened to Long for writeLong, so isPremium true ends up as 1L at position 4 and
    // false as 0L.
    statement.writeLong(4, _tmp.toLong())
  }
}
