/*
 * Turns a SearchConditionResidenceStateMaster into an INSERT OR REPLACE on its table: createQuery
 * supplies the SQL and bind fills its four placeholders from one entity.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionResidenceStateMaster

import unnamed.CountableSource
import unnamed.EntityInsertionAdapter

class ResidenceStateMasterInsertAdapter internal constructor(
  database: RoomDatabase
) : EntityInsertionAdapter<SearchConditionResidenceStateMaster>(database) {
  /**
   * With OR REPLACE, a row that breaks a uniqueness constraint overwrites the stored row instead
   * of failing.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `SearchConditionResidenceStateMaster` (`id`,`name`,`sort`,`countryId`) VALUES (?,?,?,?)"

  protected override fun bind(statement: CountableSource,
      entity: SearchConditionResidenceStateMaster) {
    statement.writeLong(1, entity.id)
    statement.writeString(2, entity.name)
    statement.writeLong(3, entity.sort.toLong())
    statement.writeLong(4, entity.countryId.toLong())
  }
}
