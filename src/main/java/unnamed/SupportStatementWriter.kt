/*
 * Hands a Room (androidx.sqlite) statement to the code that binds through CountableSource: each
 * write goes to the matching bind call, timestamp runs the statement as an insert (the new row id)
 * and count as an update or delete (the rows changed).
 */
package unnamed

import androidx.sqlite.db.SupportSQLiteStatement

class SupportStatementWriter(private val statement: SupportSQLiteStatement) : CountableSource {
    override val timestamp: Long
        get() = statement.executeInsert()

    override val count: Int
        get() = statement.executeUpdateDelete()

    override fun writeNull(index: Int) = statement.bindNull(index)

    override fun writeLong(index: Int, value: Long) = statement.bindLong(index, value)

    override fun writeDouble(index: Int, value: Double) = statement.bindDouble(index, value)

    override fun writeString(index: Int, value: String) = statement.bindString(index, value)

    override fun writeBlob(index: Int, value: ByteArray) = statement.bindBlob(index, value)

    override fun close() = statement.close()
}
