/*
 * Database operations for callers: transactions, compiled statements, updates, raw SQL and Cursor
 * queries; close from Closeable ends use of the handle. A transaction starts with beginTransaction
 * or beginTransactionNonExclusive, is marked with setTransactionSuccessful, and ends with
 * endTransaction, which commits only when it was marked.
 */
package unnamed

import android.content.ContentValues
import android.database.Cursor
import android.database.SQLException
import android.os.CancellationSignal
import android.util.Pair
import java.io.Closeable

public interface SupportSQLiteDatabase : Closeable {
  public val path: String?
  public val isWriteAheadLoggingEnabled: Boolean
  public val isOpen: Boolean
  public val inTransaction: Boolean
  public val attachedDbs: List<Pair<String, String>>?

  public fun beginTransactionNonExclusive()

  public fun beginTransaction()

  public fun endTransaction()

  public fun setTransactionSuccessful()

  public fun compileStatement(sql: String): CountableSource

  /**
   * Returns the number of rows changed; conflictAlgorithm chooses how constraint conflicts are
   * resolved.
   */
  public fun update(
    table: String,
    conflictAlgorithm: Int,
    values: ContentValues,
    whereClause: String?,
    whereArgs: Array<Any>?,
  ): Int

  @Throws(SQLException::class)
  public fun execSQL(sql: String)

  @Throws(SQLException::class)
  public fun execSQL(sql: String, bindArgs: Array<Any>)

  public fun query(query: String): Cursor

  public fun query(query: ViewStateSource): Cursor

  /**
   * The cancellationSignal may be null, which means the query cannot be cancelled.
   */
  public fun query(
    query: ViewStateSource,
    cancellationSignal: CancellationSignal?,
  ): Cursor
}
