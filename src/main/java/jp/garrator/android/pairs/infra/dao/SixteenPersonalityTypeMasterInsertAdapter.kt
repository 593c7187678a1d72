/*
 * Builds the INSERT OR REPLACE for SearchConditionSixteenPersonalityTypeMaster: createQuery gives
 * the SQL with three placeholders, and bind writes id, name and sort into them.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionSixteenPersonalityTypeMaster

import unnamed.CountableSource
import unnamed.EntityInsertionAdapter

class SixteenPersonalityTypeMasterInsertAdapter internal constructor(
  database: RoomDatabase
) : EntityInsertionAdapter<SearchConditionSixteenPersonalityTypeMaster>(database) {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `SearchConditionSixteenPersonalityTypeMaster` (`id`,`name`,`sort`) VALUES (?,?,?)"

  protected override fun bind(statement: CountableSource,
      entity: SearchConditionSixteenPersonalityTypeMaster) {
    // Positions 1 to 3 match the column order in createQuery, so reordering one side without the
    // other puts values in the wrong columns.
    statement.writeLong(1, entity.id)
    statement.writeString(2, entity.name)
    statement.writeLong(3, entity.sort.toLong())
  }
}
