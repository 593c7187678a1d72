/*
 * Supplies the INSERT OR REPLACE SQL and the value binding for SearchConditionAnnualIncomeMaster,
 * one entity per bind call, with id, name and sort at positions 1 to 3.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionAnnualIncomeMaster

import unnamed.CountableSource
import unnamed.EntityInsertionAdapter

class AnnualIncomeMasterInsertAdapter internal constructor(
  database: RoomDatabase
) : EntityInsertionAdapter<SearchConditionAnnualIncomeMaster>(database) {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `SearchConditionAnnualIncomeMaster` (`id`,`name`,`sort`) VALUES (?,?,?)"

  protected override fun bind(statement: CountableSource, entity: SearchConditionAnnualIncomeMaster) {
    statement.writeLong(1, entity.id)
    statement.writeString(2, entity.name)
    // toLong widens sort to the type that writeLong takes.
    statement.writeLong(3, entity.sort.toLong())
  }
}
