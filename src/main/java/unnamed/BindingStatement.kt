/*
 * Runs one shared Room update or delete statement with a value that a subclass binds, and returns
 * the number of rows affected.
 */
package unnamed

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

abstract class BindingStatement<T>(database: RoomDatabase) :
  SharedSQLiteStatement(database) {
  fun executeUpdateDelete(value: T): Int {
    // The statement is released in finally, so it goes back to Room even when binding or execution
    // throws.
    val statement = acquire()

    try {
      val bindingStatement: BindingStatement<T> = this
      bindingStatement.bindArguments(
        statement = statement,
        value = value
      )

      return statement.executeUpdateDelete()
    } finally {
      release(statement)
    }
  }

  protected abstract fun bindArguments(statement: SupportSQLiteStatement, value: T)

}
