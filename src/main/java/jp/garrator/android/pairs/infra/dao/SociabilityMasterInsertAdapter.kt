/*
 * Writes SearchConditionSociabilityMaster rows through an INSERT OR REPLACE statement: createQuery
 * names the columns, and bind supplies values for them in the same order.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionSociabilityMaster

import unnamed.CountableSource
import unnamed.EntityInsertionAdapter

class SociabilityMasterInsertAdapter internal constructor(
  database: RoomDatabase
) : EntityInsertionAdapter<SearchConditionSociabilityMaster>(database) {
  /**
   * When the new row clashes with a unique constraint, SQLite deletes the old row and inserts this
   * one.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `SearchConditionSociabilityMaster` (`id`,`name`,`sort`) VALUES (?,?,?)"

  protected override fun bind(statement: CountableSource, entity: SearchConditionSociabilityMaster) {
    statement.writeLong(1, entity.id)
    statement.writeString(2, entity.name)
    statement.writeLong(3, entity.sort.toLong())
  }
}
