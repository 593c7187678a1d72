/*
 * Writes the positional arguments of a compiled SQL program (1-based indexes); close releases it.
 * SqliteProgramBinder writes into a framework SQLiteProgram, SupportStatementWriter into a Room
 * statement.
 */
package unnamed

import java.io.Closeable

interface ValueWriter : Closeable {
    fun writeNull(index: Int)

    fun writeLong(index: Int, value: Long)

    fun writeDouble(index: Int, value: Double)

    fun writeString(index: Int, value: String)

    fun writeBlob(index: Int, value: ByteArray)
}
