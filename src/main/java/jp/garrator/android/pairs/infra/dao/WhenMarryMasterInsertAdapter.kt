/*
 * Converts a SearchConditionWhenMarryMaster into values for an INSERT OR REPLACE statement: id at
 * position 1, name at 2, and sort, widened to Long, at 3.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionWhenMarryMaster

import unnamed.CountableSource
import unnamed.EntityInsertionAdapter

class WhenMarryMasterInsertAdapter internal constructor(
  database: RoomDatabase
) : EntityInsertionAdapter<SearchConditionWhenMarryMaster>(database) {
  /**
   * Rows that clash on a unique constraint are overwritten, so writing the same master data again
   * does not fail.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `SearchConditionWhenMarryMaster` (`id`,`name`,`sort`) VALUES (?,?,?)"

  protected override fun bind(statement: CountableSource, entity: SearchConditionWhenMarryMaster) {
    statement.writeLong(1, entity.id)
    statement.writeString(2, entity.name)
    statement.writeLong(3, entity.sort.toLong())
  }
}
