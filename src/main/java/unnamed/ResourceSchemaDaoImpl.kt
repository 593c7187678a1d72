/*
 * Stores, reads and deletes ResourceSchema rows in a Room database. One insertion adapter is built
 * in the constructor and reused by every upsert, while getAll and deleteByIds build their own
 * statements on each call. Uris and the update timestamp go through ValueConverters in both
 * directions, so the strings upsert writes must be readable by the matching from-string converters
 * that getAll uses. upsert and getAll suspend and run through CoroutinesRoom.execute. deleteByIds
 * runs on the calling thread.
 */
package unnamed

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.time.ZonedDateTime
import java.util.concurrent.Callable

internal class ResourceSchemaDaoImpl : ResourceDao {
    private val database: RoomDatabase

    private val insertionAdapter: EntityInsertionAdapter<ResourceSchema>

    constructor(database: RoomDatabase) : super() {
        this.database = database
        // INSERT OR REPLACE overwrites a row whose id already exists instead of rejecting it,
        // which is what makes upsert an upsert. The bind indexes 1 to 6 below must follow the
        // column order in this query.
        this.insertionAdapter = object : EntityInsertionAdapter<ResourceSchema>(database) {
            override fun createQuery(): String = "INSERT OR REPLACE INTO `ResourceSchema` (`id`,`type`,`remoteUri`,`localUri`,`updatedAt`,`alt`) VALUES (?,?,?,?,?,?)"

            override fun bind(statement: CountableSource, entity: ResourceSchema) {
                statement.writeString(1, entity.id)
                statement.writeString(2, entity.type)
                statement.writeString(3, ValueConverters.uriToString(entity.remoteUri))
                statement.writeString(4, ValueConverters.uriToString(entity.localUri))
                statement.writeString(5, ValueConverters.zonedDateTimeToString(entity.updatedAt))
                statement.writeString(6, entity.alt)
            }
        }
    }

    /**
     * The insert runs inside a transaction, marked successful only if insertionAdapter.insertAll
     * returns normally. endTransaction runs in the finally block whether or not the insert throws, and an empty list still goes through all three calls.
     */
    public override suspend fun upsert(list: List<ResourceSchema>): Unit = CoroutinesRoom.execute(database, true, Callable {
        database.beginTransaction()
        try {
            insertionAdapter.insertAll(list)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    })

    public override suspend fun getAll(): List<ResourceSchema> {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM ResourceSchema", 0)
        // The signal, which may be null, is handed to CoroutinesRoom.execute together with the
        // read so that cancelling the coroutine can reach the query.
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(database, false, _cancellationSignal, Callable {
            val _cursor: Cursor = query(db = database, sqLiteQuery = _statement, maybeCopy = false, signal = null)
            try {
                // Each column index is looked up by name once per query, not once per row, and a
                // missing column throws before any row is read.
                val _cursorIndexOfId: Int = getColumnIndexOrThrow(c = _cursor, name = "id")
                val _cursorIndexOfType: Int = getColumnIndexOrThrow(c = _cursor, name = "type")
                val _cursorIndexOfRemoteUri: Int = getColumnIndexOrThrow(c = _cursor, name = "remoteUri")
                val _cursorIndexOfLocalUri: Int = getColumnIndexOrThrow(c = _cursor, name = "localUri")
                val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(c = _cursor, name = "updatedAt")
                val _cursorIndexOfAlt: Int = getColumnIndexOrThrow(c = _cursor, name = "alt")
                // The list is presized to the cursor's row count, so it does not grow while rows
                // are added.
                val _result: MutableList<ResourceSchema> = ArrayList<ResourceSchema>(_cursor.count)
                while (_cursor.moveToNext()) {
                    val _item: ResourceSchema
                    val _tmpId: String
                    _tmpId = _cursor.getString(_cursorIndexOfId)
                    val _tmpType: String
                    _tmpType = _cursor.getString(_cursorIndexOfType)
                    val _tmpRemoteUri = ValueConverters.uriFromString(str = _cursor.getString(_cursorIndexOfRemoteUri))
                    val _tmpLocalUri = ValueConverters.uriFromString(str = _cursor.getString(_cursorIndexOfLocalUri))
                    val _tmpUpdatedAt: ZonedDateTime
                    // If the converter returns null, the whole read stops with
                    // IllegalStateException, because ResourceSchema needs a non-null updatedAt.
                    _tmpUpdatedAt = ValueConverters.zonedDateTimeFromString(timestamp = _cursor.getString(_cursorIndexOfUpdatedAt))
                        ?: throw IllegalStateException("Expected NON-NULL 'java.time.ZonedDateTime', but it was NULL.")
                    val _tmpAlt: String
                    _tmpAlt = _cursor.getString(_cursorIndexOfAlt)
                    _item = ResourceSchema(id = _tmpId, type = _tmpType, remoteUri = _tmpRemoteUri, localUri = _tmpLocalUri, updatedAt = _tmpUpdatedAt, alt = _tmpAlt)
                    _result.add(element = _item)
                }
                _result
            } finally {
                // The cursor is closed and the acquired query is released even when a row fails to
                // convert.
                _cursor.close()
                _statement.release()
            }
        })
    }

    /**
     * Builds the IN list with one placeholder per id, so three ids give DELETE FROM ResourceSchema
     * WHERE id IN (?,?,?), and binds the ids from index 1 in list order. The statement then runs
     * in a transaction, marked successful only if executeUpdateDelete does not throw.
     */
    public override fun deleteByIds(ids: List<String>) {
        database.assertNotSuspendingTransaction()
        val _stringBuilder: StringBuilder = newStringBuilder()
        _stringBuilder.append("DELETE FROM ResourceSchema WHERE id IN (")
        val _inputSize: Int = ids.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SupportSQLiteStatement = database.compileStatement(_sql)
        var _argIndex: Int = 1
        for (_item: String in ids) {
            _stmt.bindString(_argIndex, _item)
            _argIndex++
        }
        database.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    companion object {
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
