/*
 * Room's runtime under the names that the DAO implementations use: QD0 is the insertion adapter
 * (e = the INSERT statement, i = the binding, k = insert one, insertAll = insert each), aW3 the
 * statement that it binds (R1 = bindLong, x1 = bindString), Fe3.i.a acquires a RoomSQLiteQuery,
 * le0 and DBUtil run queries (a = a cancellation signal, b = drop FTS triggers, c = query), and
 * Hd0.e and CursorUtil find a column. Room's CursorUtil and DBUtil are Kotlin file facades that
 * Kotlin callers can't name, hence the small objects here.
 */
package unnamed

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement

abstract class QD0<T>(database: RoomDatabase) : androidx.room.EntityInsertionAdapter<T>(database) {
    protected abstract fun e(): String

    protected abstract fun i(statement: aW3, entity: T)

    final override fun createQuery(): String = e()

    final override fun bind(statement: SupportSQLiteStatement, entity: T) = i(aW3(statement), entity)

    fun k(entity: T) = insert(entity)

    fun insertAll(entities: Iterable<T>) = insert(entities)
}

class aW3(private val statement: SupportSQLiteStatement) : SupportSQLiteStatement by statement {
    fun R1(index: Int, value: Long) = statement.bindLong(index, value)

    fun x1(index: Int, value: String) = statement.bindString(index, value)
}

typealias RoomSqlQuery = RoomSQLiteQuery
typealias TableInfo = androidx.room.util.TableInfo
typealias SupportSQLiteOpenHelper = androidx.sqlite.db.SupportSQLiteOpenHelper

object Fe3 {
    object i {
        fun a(query: String, argumentCount: Int): RoomSQLiteQuery = RoomSQLiteQuery.acquire(query, argumentCount)
    }
}

object le0 {
    fun a(): CancellationSignal? = androidx.room.util.createCancellationSignal()

    fun b(db: SupportSQLiteDatabase) = androidx.room.util.dropFtsSyncTriggers(db)

    fun c(db: RoomDatabase, query: SupportSQLiteQuery, maybeCopy: Boolean, signal: CancellationSignal?): Cursor =
        androidx.room.util.query(db, query, maybeCopy, signal)
}

object DBUtil {
    fun dropFtsSyncTriggers(db: SupportSQLiteDatabase) = le0.b(db)

    fun query(db: RoomDatabase, query: SupportSQLiteQuery, maybeCopy: Boolean, signal: CancellationSignal?): Cursor =
        le0.c(db, query, maybeCopy, signal)
}

object Hd0 {
    fun e(cursor: Cursor, name: String): Int = androidx.room.util.getColumnIndexOrThrow(cursor, name)
}

object CursorUtil {
    fun getColumnIndexOrThrow(cursor: Cursor, name: String): Int = Hd0.e(cursor, name)
}
