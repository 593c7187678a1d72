/*
 * Inserts or replaces UserRatingSelectionMaster rows, filling seven placeholders per entity;
 * UserRatingMasterDaoImpl passes it whole lists from saveSelections inside one transaction.
 */
package jp.garrator.android.pairs.infra.dao

import androidx.room.RoomDatabase

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.user_rating.UserRatingSelectionMaster

import unnamed.CountableSource
import unnamed.EntityInsertionAdapter

public class UserRatingSelectionMasterInsertAdapter internal constructor(
  database: RoomDatabase
) : EntityInsertionAdapter<UserRatingSelectionMaster>(database) {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `UserRatingSelectionMaster` (`id`,`name`,`sort`,`category`,`width`,`height`,`url`) VALUES (?,?,?,?,?,?,?)"

  protected override fun bind(statement: CountableSource, entity: UserRatingSelectionMaster) {
    statement.writeLong(1, entity.id)
    statement.writeString(2, entity.name)
    // sort is already a Long, so unlike the other fields it needs no toLong.
    statement.writeLong(3, entity.sort)
    statement.writeLong(4, entity.category.toLong())
    statement.writeLong(5, entity.width.toLong())
    statement.writeLong(6, entity.height.toLong())
    // The entity's iconUrl fills the column named url, and the DAO reads url back into the same
    // constructor slot.
    statement.writeString(7, entity.iconUrl)
  }
}
