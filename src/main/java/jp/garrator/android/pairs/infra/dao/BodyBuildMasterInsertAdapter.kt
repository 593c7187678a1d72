/*
 * Gives the insert statement and binding for SearchConditionBodyBuildMaster: createQuery lists id,
 * name and sort, and bind writes each entity's values at those positions.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionBodyBuildMaster

import unnamed.CountableSource
import unnamed.EntityInsertionAdapter

class BodyBuildMasterInsertAdapter internal constructor(
  database: RoomDatabase
) : EntityInsertionAdapter<SearchConditionBodyBuildMaster>(database) {
  /**
   * With OR REPLACE, a row whose unique key already exists is replaced instead of raising a
   * constraint error.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `SearchConditionBodyBuildMaster` (`id`,`name`,`sort`) VALUES (?,?,?)"

  protected override fun bind(statement: CountableSource, entity: SearchConditionBodyBuildMaster) {
    statement.writeLong(1, entity.id)
    statement.writeString(2, entity.name)
    statement.writeLong(3, entity.sort.toLong())
  }
}
