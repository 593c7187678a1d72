/*
 * Implements UserRatingMasterDao over a RoomDatabase. Selection rows are read from
 * UserRatingSelectionMaster in ascending sort order, either once or as a Flow that re-queries when
 * the table changes, and they are written in bulk through UserRatingSelectionMasterInsertAdapter.
 * getMaster and insert run the interface's own implementations inside a database transaction, so
 * their work commits together or not at all. Each query result is mapped column by column into
 * UserRatingSelectionMaster.
 */
package jp.garrator.android.pairs.infra.dao

import android.database.Cursor

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery

import java.util.ArrayList
import java.util.concurrent.Callable

import kotlinx.coroutines.flow.Flow

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.user_rating.UserRatingSelectionMaster

import unnamed.CursorUtil
import unnamed.DBUtil
import unnamed.EntityInsertionAdapter
import unnamed.UserRatingMaster

class UserRatingMasterDaoImpl(
  __db: RoomDatabase
) : UserRatingMasterDao {
  private val __db: RoomDatabase

  /**
   * Built once in init from the same database, so every saveSelections call reuses one adapter.
   */
  private val __insertionAdapterOfUserRatingSelectionMaster: EntityInsertionAdapter<UserRatingSelectionMaster>
  init {
    this.__db = __db
    this.__insertionAdapterOfUserRatingSelectionMaster = UserRatingSelectionMasterInsertAdapter(__db)
  }

  /**
   * Runs the inherited getMaster inside a transaction. The transaction is marked successful only
   * after that call returns; if it throws, endTransaction in finally ends the transaction without
   * committing.
   */
  override fun getMaster(): UserRatingMaster {
    __db.beginTransaction()
    try {
      val _result: UserRatingMaster = super.getMaster()
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Delegates unchanged to the inherited implementation, with no transaction around it.
   */
  override fun observeMaster(): Flow<UserRatingMaster> {
    return super.observeMaster()
  }

  override fun getSelections(): List<UserRatingSelectionMaster> {
    val _sql: String = "SELECT * FROM UserRatingSelectionMaster ORDER BY sort ASC"
    // The query has no bind arguments, hence the 0; the statement is released in the finally block
    // below.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Room's guard against running this blocking query from within a suspending transaction.
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
    try {
      // Column indexes are looked up by name once before the loop; a missing column throws here.
      val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
      val _cursorIndexOfSort: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
      val _cursorIndexOfCategory: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "category")
      val _cursorIndexOfWidth: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "width")
      val _cursorIndexOfHeight: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "height")
      val _cursorIndexOfUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "url")
      // Presized to the row count; an empty table gives an empty list.
      val _result: MutableList<UserRatingSelectionMaster> = ArrayList(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: UserRatingSelectionMaster
        val _tmpId: Long
        _tmpId = _cursor.getLong(_cursorIndexOfId)
        val _tmpName: String
        _tmpName = _cursor.getString(_cursorIndexOfName)
        val _tmpSort: Long
        _tmpSort = _cursor.getLong(_cursorIndexOfSort)
        val _tmpCategory: Int
        _tmpCategory = _cursor.getInt(_cursorIndexOfCategory)
        val _tmpWidth: Int
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth)
        val _tmpHeight: Int
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight)
        val _tmpUrl: String
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
        _item = UserRatingSelectionMaster(_tmpId,_tmpName,_tmpSort,_tmpCategory,_tmpWidth,_tmpHeight,_tmpUrl)
        _result.add(_item)
      }
      return _result
    } finally {
      // The cursor is closed and the statement released even when the mapping throws.
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Runs the inherited insert in one transaction, so a failure partway through leaves nothing
   * committed.
   */
  override fun insert(master: UserRatingMaster) {
    __db.beginTransaction()
    try {
      super.insert(master)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  override fun observeSelections(): Flow<List<UserRatingSelectionMaster>> {
    val _sql: String = "SELECT * FROM UserRatingSelectionMaster ORDER BY sort ASC"
    // Every run of call below shares this statement, so it is released only in finalize and not
    // after each query.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // createFlow watches the UserRatingSelectionMaster table and runs call again after each
    // change, emitting a fresh list; false means the query is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, arrayOf<String>("UserRatingSelectionMaster"),
        object : Callable<List<UserRatingSelectionMaster>> {
      protected fun finalize() {
        _statement.release()
      }

      override fun call(): List<UserRatingSelectionMaster> {
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfSort: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "sort")
          val _cursorIndexOfCategory: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "category")
          val _cursorIndexOfWidth: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "width")
          val _cursorIndexOfHeight: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "height")
          val _cursorIndexOfUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "url")
          val _result: MutableList<UserRatingSelectionMaster> = ArrayList(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: UserRatingSelectionMaster
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpName: String
            _tmpName = _cursor.getString(_cursorIndexOfName)
            val _tmpSort: Long
            _tmpSort = _cursor.getLong(_cursorIndexOfSort)
            val _tmpCategory: Int
            _tmpCategory = _cursor.getInt(_cursorIndexOfCategory)
            val _tmpWidth: Int
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth)
            val _tmpHeight: Int
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight)
            val _tmpUrl: String
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
            _item = UserRatingSelectionMaster(_tmpId,_tmpName,_tmpSort,_tmpCategory,_tmpWidth,_tmpHeight,_tmpUrl)
            _result.add(_item)
          }
          return _result
        } finally {
          // Only the cursor is closed on each run; the statement stays usable for the next
          // emission.
          _cursor.close()
        }
      }
    })
  }

  /**
   * Writes the whole list in a single transaction: rows with existing unique keys are replaced,
   * and an exception on any item rolls back all of them.
   */
  override fun saveSelections(selections: List<UserRatingSelectionMaster>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfUserRatingSelectionMaster.insertAll(selections)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public companion object {
    /**
     * Returns an empty list, so no entity classes are declared through this hook.
     */
    public fun getEntityClasses(): List<Class<*>> = emptyList()
  }
}
