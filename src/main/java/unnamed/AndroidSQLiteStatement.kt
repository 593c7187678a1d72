/*
 * Wraps an Android SQLiteStatement, mapping T to executeUpdateDelete, which returns the affected
 * row count, and o1 to executeInsert, which returns the new row id.
 */
package unnamed

import android.database.sqlite.SQLiteStatement

public class AndroidSQLiteStatement(private val statement: SQLiteStatement) : xR0(statement), aW3 {

    override fun T(): Int {
        return statement.executeUpdateDelete()
    }

    override fun o1(): Long {
        return statement.executeInsert()
    }
}
