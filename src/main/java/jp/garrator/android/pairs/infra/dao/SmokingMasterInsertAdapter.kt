/*
 * Produces the INSERT OR REPLACE for SearchConditionSmokingMaster rows, with bind filling the
 * three placeholders of createQuery from one entity.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionSmokingMaster

import unnamed.CountableSource
import unnamed.EntityInsertionAdapter

class SmokingMasterInsertAdapter internal constructor(
  database: RoomDatabase
) : EntityInsertionAdapter<SearchConditionSmokingMaster>(database) {
  /**
   * A row that conflicts on a unique constraint is replaced, not rejected.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `SearchConditionSmokingMaster` (`id`,`name`,`sort`) VALUES (?,?,?)"

  protected override fun bind(statement: CountableSource, entity: SearchConditionSmokingMaster) {
    statement.writeLong(1, entity.id)
    statement.writeString(2, entity.name)
    // sort is widened with toLong to match writeLong.
    statement.writeLong(3, entity.sort.toLong())
  }
}
