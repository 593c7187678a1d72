/*
 * Reads shared by the master-table DAOs written by hand (ProfileMasterDaoImpl,
 * SearchConditionMasterDaoImpl): a whole table in sort order, once or as a Flow that Room runs
 * again whenever the table changes, and a row's columns looked up by name.
 */
package jp.garrator.android.pairs.infra.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

internal fun <T> RoomDatabase.readMasterTable(table: String, row: (Cursor) -> T): List<T> {
    val statement = RoomSQLiteQuery.acquire("SELECT * FROM $table ORDER BY sort ASC", 0)
    val cursor = query(this, statement, false, null)
    try {
        val result = ArrayList<T>(cursor.count)
        while (cursor.moveToNext()) {
            result.add(row(cursor))
        }
        return result
    } finally {
        cursor.close()
        statement.release()
    }
}

internal fun <T> RoomDatabase.observeMasterTable(table: String, row: (Cursor) -> T): Flow<List<T>> =
    CoroutinesRoom.createFlow(this, false, arrayOf(table), Callable { readMasterTable(table, row) })

internal fun Cursor.long(column: String): Long = getLong(getColumnIndexOrThrow(this, column))

internal fun Cursor.int(column: String): Int = getInt(getColumnIndexOrThrow(this, column))

internal fun Cursor.string(column: String): String = getString(getColumnIndexOrThrow(this, column))
