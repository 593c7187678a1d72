/*
 * Reads and writes the DateAreaMaster and DateSpotMaster tables through Room. Each table has a
 * suspend fetch, a blocking get and a set. The fetches and gets run the same query ordered by sort
 * and map each row to DateArea or DateSpotMaster by column name. The sets write the whole list
 * through an insertion adapter inside one transaction. getShotDateMaster and setShotDateMaster
 * hand off to ShotDateMasterSource's default code, and the setter is wrapped in a transaction so
 * that whatever the default code writes commits or rolls back as one unit.
 */
package unnamed

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom.Companion.execute
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

public class DateMasterDao(__db: RoomDatabase) : ShotDateMasterSource {
  /**
   * The database given to the constructor; both insertion adapters are bound to it in init and
   * reused for every set call.
   */
  private val __db: RoomDatabase

  private val __dateAreaInsertAdapter: EntityInsertionAdapter<DateArea>

  private val __dateSpotInsertAdapter: EntityInsertionAdapter<DateSpotMaster>

  init {
    this.__db = __db
    this.__dateAreaInsertAdapter = DateAreaInsertAdapter(__db)
    this.__dateSpotInsertAdapter = DateSpotInsertAdapter(__db)
  }

  /**
   * Delegates to the interface's default body without adding any database handling.
   */
  public override fun getShotDateMaster(): ShotDateMaster = super.getShotDateMaster()

  public override suspend fun fetchDateSpotList(): List<DateSpotMaster> {
    val _sql: String = "SELECT * FROM DateSpotMaster ORDER BY sort"
    // The query has no ? placeholders, hence 0 bind arguments; the statement is released in the
    // finally block below.
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    // With inTransaction set to false, execute runs the Callable on Room's query executor and uses
    // the signal to cancel the query if the coroutine is cancelled.
    return execute(__db, false, _cancellationSignal, object : Callable<List<DateSpotMaster>> {
      public override fun call(): List<DateSpotMaster> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // getColumnIndexOrThrow throws when SELECT * lacks the named column, so renaming a
          // column without updating these names breaks reads at runtime, not at build time.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfDateAreaId: Int = getColumnIndexOrThrow(_cursor, "dateAreaId")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfSort: Int = getColumnIndexOrThrow(_cursor, "sort")
          // The list is sized to the row count, so an empty table yields an empty list, never
          // null.
          val _result: MutableList<DateSpotMaster> = ArrayList<DateSpotMaster>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: DateSpotMaster
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpDateAreaId: Long
            _tmpDateAreaId = _cursor.getLong(_cursorIndexOfDateAreaId)
            val _tmpName: String
            _tmpName = _cursor.getString(_cursorIndexOfName)
            val _tmpSort: Int
            _tmpSort = _cursor.getInt(_cursorIndexOfSort)
            _item = DateSpotMaster(_tmpId,_tmpDateAreaId,_tmpName,_tmpSort,)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  public override suspend fun fetchDateAreaList(): List<DateArea> {
    val _sql: String = "SELECT * FROM DateAreaMaster ORDER BY sort"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    // Follows the same pattern as fetchDateSpotList, reading three columns with no dateAreaId.
    return execute(__db, false, _cancellationSignal, object : Callable<List<DateArea>> {
      public override fun call(): List<DateArea> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfSort: Int = getColumnIndexOrThrow(_cursor, "sort")
          val _result: MutableList<DateArea> = ArrayList<DateArea>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: DateArea
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpName: String
            _tmpName = _cursor.getString(_cursorIndexOfName)
            val _tmpSort: Int
            _tmpSort = _cursor.getInt(_cursorIndexOfSort)
            _item = DateArea(_tmpId,_tmpName,_tmpSort,)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  public override fun setDateAreaList(dateArea: List<DateArea>) {
    // Blocking writes must not run inside a suspending transaction, and Room asserts this before
    // opening its own transaction.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // Inserts every row in list order. An empty list writes nothing, but the transaction still
      // commits.
      __dateAreaInsertAdapter.insert(dateArea)
      __db.setTransactionSuccessful()
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached, so an exception from
      // insert rolls back the whole list.
      __db.endTransaction()
    }
  }

  public override fun setDateSpotList(dateSpot: List<DateSpotMaster>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __dateSpotInsertAdapter.insert(dateSpot)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override fun getDateAreaList(): List<DateArea> {
    val _sql: String = "SELECT * FROM DateAreaMaster ORDER BY sort"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    // Unlike fetchDateAreaList, this runs the query on the calling thread and blocks that thread
    // until every row has been read.
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
      val _cursorIndexOfSort: Int = getColumnIndexOrThrow(_cursor, "sort")
      val _result: MutableList<DateArea> = ArrayList<DateArea>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: DateArea
        val _tmpId: Long
        _tmpId = _cursor.getLong(_cursorIndexOfId)
        val _tmpName: String
        _tmpName = _cursor.getString(_cursorIndexOfName)
        val _tmpSort: Int
        _tmpSort = _cursor.getInt(_cursorIndexOfSort)
        _item = DateArea(_tmpId,_tmpName,_tmpSort,)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  public override fun getDateSpotList(): List<DateSpotMaster> {
    val _sql: String = "SELECT * FROM DateSpotMaster ORDER BY sort"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfDateAreaId: Int = getColumnIndexOrThrow(_cursor, "dateAreaId")
      val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
      val _cursorIndexOfSort: Int = getColumnIndexOrThrow(_cursor, "sort")
      val _result: MutableList<DateSpotMaster> = ArrayList<DateSpotMaster>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: DateSpotMaster
        val _tmpId: Long
        _tmpId = _cursor.getLong(_cursorIndexOfId)
        val _tmpDateAreaId: Long
        _tmpDateAreaId = _cursor.getLong(_cursorIndexOfDateAreaId)
        val _tmpName: String
        _tmpName = _cursor.getString(_cursorIndexOfName)
        val _tmpSort: Int
        _tmpSort = _cursor.getInt(_cursorIndexOfSort)
        _item = DateSpotMaster(_tmpId,_tmpDateAreaId,_tmpName,_tmpSort,)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  public override fun setShotDateMaster(shotDateMaster: ShotDateMaster) {
    // Everything the default implementation does on this database joins one transaction, so a
    // failure part way through rolls all of it back.
    __db.beginTransaction()
    try {
      super.setShotDateMaster(shotDateMaster)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  private inner class DateAreaInsertAdapter(database: RoomDatabase) :
      EntityInsertionAdapter<DateArea>(database) {
    /**
     * With OR REPLACE, a row that conflicts with a uniqueness constraint is deleted and replaced,
     * and the insert does not fail.
     */
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `DateAreaMaster` (`id`,`name`,`sort`) VALUES (?,?,?)"

    /**
     * Indexes are 1-based and follow the column list in createQuery; sort is widened to Long
     * because SQLite integers bind as long.
     */
    protected override fun bind(statement: SupportSQLiteStatement, entity: DateArea) {
      statement.bindLong(1, entity.id)
      statement.bindString(2, entity.name)
      statement.bindLong(3, entity.sort.toLong())
    }
  }

  private inner class DateSpotInsertAdapter(database: RoomDatabase) :
      EntityInsertionAdapter<DateSpotMaster>(database) {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `DateSpotMaster` (`id`,`dateAreaId`,`name`,`sort`) VALUES (?,?,?,?)"

    /**
     * Binds in the same order as the column list: id, dateAreaId, name, sort.
     */
    protected override fun bind(statement: SupportSQLiteStatement, entity: DateSpotMaster) {
      statement.bindLong(1, entity.id)
      statement.bindLong(2, entity.dateAreaId)
      statement.bindString(3, entity.name)
      statement.bindLong(4, entity.sort.toLong())
    }
  }

  public companion object {
    /**
     * Empty because every column maps directly to a Long, String or Int, so no converters are
     * needed.
     */
    public fun requiredConverters(): List<Class<*>> = emptyList()
  }
}
