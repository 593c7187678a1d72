/*
 * Binds SearchConditionWantChildMaster entities into an INSERT OR REPLACE on their table; the
 * three write positions in bind line up with the three columns named in createQuery.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionWantChildMaster

import unnamed.CountableSource
import unnamed.EntityInsertionAdapter

class WantChildMasterInsertAdapter internal constructor(
  database: RoomDatabase
) : EntityInsertionAdapter<SearchConditionWantChildMaster>(database) {
  /**
   * A duplicate on a unique column replaces the stored row rather than raising an error.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `SearchConditionWantChildMaster` (`id`,`name`,`sort`) VALUES (?,?,?)"

  protected override fun bind(statement: CountableSource, entity: SearchConditionWantChildMaster) {
    statement.writeLong(1, entity.id)
    statement.writeString(2, entity.name)
    statement.writeLong(3, entity.sort.toLong())
  }
}
