/*
 * Stores and reads stamp rows in the Room table StampSchema. saveAll writes a whole batch through
 * the insertion adapter between calls to d, e, E and j on the database. findById and findAllById
 * each acquire a one-argument RoomSQLiteQuery, read it through a cursor and build StampEntity
 * values the same way: iconUrl goes through ValueConverters and iconImageUri stays nullable. Both
 * queries close the cursor and release the statement in finally, so neither is left open when a
 * lookup throws.
 */
package unnamed

import android.database.Cursor
import android.net.Uri
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement

class StampDaoImpl(
    private val __db: RoomDatabase,
) : CommunityRepository2 {
    /**
     * INSERT OR REPLACE means a row that clashes with an existing unique or primary key replaces
     * the old row instead of failing the batch.
     */
    private val __insertAdapter: EntityInsertionAdapter<StampEntity> = object : EntityInsertionAdapter<StampEntity>(__db) {
        protected override fun createQuery(): String = "INSERT OR REPLACE INTO `StampSchema` (`stampId`,`stampPackageId`,`iconUrl`,`iconImageUri`,`alt`) VALUES (?,?,?,?,?)"

        // Bind positions 1 to 5 must follow the column order in createQuery. Reordering either
        // side would store values in the wrong columns.
        protected override fun bind(statement: SupportSQLiteStatement, entity: StampEntity) {
            statement.bindLong(1, entity.stampId)
            statement.bindLong(2, entity.stampPackageId)
            // The Uri is stored as the string from ValueConverters.uriToString. findById and
            // findAllById reverse this with uriFromString.
            statement.bindString(3, ValueConverters.uriToString(entity.iconUrl))
            val _tmpIconImageUri: String? = entity.iconImageUri
            // iconImageUri is the only nullable column, so a null value is bound as SQL NULL
            // rather than as a string.
            if (_tmpIconImageUri == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, _tmpIconImageUri)
            }
            statement.bindString(5, entity.alt)
        }
    }

    /**
     * insert runs between d and e on one side and j on the other. E is reached only when insert
     * returns normally, and j runs in finally even when insert throws.
     */
    override fun saveAll(stampEntities: List<StampEntity>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertAdapter.insert(stampEntities)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Returns the first row whose stampId matches. It never returns null: an empty result throws
     * IllegalStateException.
     */
    override fun findById(id: Long): StampEntity {
        val _sql: String = "SELECT * FROM StampSchema WHERE stampId = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, id)
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
            // getColumnIndexOrThrow fails at once if the table lacks a column, before any row is
            // read.
            val _cursorIndexOfStampId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "stampId")
            val _cursorIndexOfStampPackageId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "stampPackageId")
            val _cursorIndexOfIconUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl")
            val _cursorIndexOfIconImageUri: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "iconImageUri")
            val _cursorIndexOfAlt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "alt")
            val _result: StampEntity
            // moveToFirst is false when no row matched. Only the first row is read even if several
            // match.
            if (_cursor.moveToFirst()) {
                val _tmpStampId: Long
                _tmpStampId = _cursor.getLong(_cursorIndexOfStampId)
                val _tmpStampPackageId: Long
                _tmpStampPackageId = _cursor.getLong(_cursorIndexOfStampPackageId)
                val _tmpIconUrl: Uri
                val _tmp: String
                _tmp = _cursor.getString(_cursorIndexOfIconUrl)
                _tmpIconUrl = ValueConverters.uriFromString(_tmp)
                val _tmpIconImageUri: String?
                if (_cursor.isNull(_cursorIndexOfIconImageUri)) {
                    _tmpIconImageUri = null
                } else {
                    _tmpIconImageUri = _cursor.getString(_cursorIndexOfIconImageUri)
                }
                val _tmpAlt: String
                _tmpAlt = _cursor.getString(_cursorIndexOfAlt)
                _result = StampEntity(_tmpStampId, _tmpStampPackageId, _tmpIconUrl, _tmpIconImageUri, _tmpAlt)
            } else {
                throw IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <jp.garrator.android.pairs.core.main.legacy.`data`.StampEntity>.")
            }
            return _result
        } finally {
            // The cursor is closed before the statement is released, on both the success path and
            // the exception path.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Despite its name, this filters on stampPackageId, not stampId. It returns every stamp in
     * that package, and an empty list when none match.
     */
    override fun findAllById(id: Long): List<StampEntity> {
        val _sql: String = "SELECT * FROM StampSchema WHERE stampPackageId = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, id)
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
            val _cursorIndexOfStampId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "stampId")
            val _cursorIndexOfStampPackageId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "stampPackageId")
            val _cursorIndexOfIconUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl")
            val _cursorIndexOfIconImageUri: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "iconImageUri")
            val _cursorIndexOfAlt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "alt")
            // The list is pre-sized to the cursor's row count, so adding rows never grows it.
            val _result: MutableList<StampEntity> = ArrayList(_cursor.count)
            // A fresh cursor sits before the first row, so moveToNext visits every row, starting
            // with the first.
            while (_cursor.moveToNext()) {
                val _item: StampEntity
                val _tmpStampId: Long
                _tmpStampId = _cursor.getLong(_cursorIndexOfStampId)
                val _tmpStampPackageId: Long
                _tmpStampPackageId = _cursor.getLong(_cursorIndexOfStampPackageId)
                val _tmpIconUrl: Uri
                val _tmp: String
                _tmp = _cursor.getString(_cursorIndexOfIconUrl)
                _tmpIconUrl = ValueConverters.uriFromString(_tmp)
                val _tmpIconImageUri: String?
                if (_cursor.isNull(_cursorIndexOfIconImageUri)) {
                    _tmpIconImageUri = null
                } else {
                    _tmpIconImageUri = _cursor.getString(_cursorIndexOfIconImageUri)
                }
                val _tmpAlt: String
                _tmpAlt = _cursor.getString(_cursorIndexOfAlt)
                _item = StampEntity(_tmpStampId, _tmpStampPackageId, _tmpIconUrl, _tmpIconImageUri, _tmpAlt)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    public companion object {
        /**
         * Always returns an empty list.
         */
        public fun getEmptyClassList(): List<Class<*>> = emptyList()
    }
}
