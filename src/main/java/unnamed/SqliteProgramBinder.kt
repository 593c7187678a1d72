/*
 * Adapts a SQLiteProgram to ValueWriter by forwarding each typed write to the matching bind call
 * at the same index, and closing the program on close.
 */
package unnamed

import android.database.sqlite.SQLiteProgram

open class SqliteProgramBinder(
    private val delegate: SQLiteProgram
) : ValueWriter {

    /**
     * Indices follow the 1-based parameter numbering that SQLiteProgram bind calls expect.
     */
    override fun writeNull(index: Int) {
        delegate.bindNull(index)
    }

    override fun writeDouble(index: Int, value: Double) {
        delegate.bindDouble(index, value)
    }

    override fun writeString(index: Int, value: String) {
        delegate.bindString(index, value)
    }

    override fun writeBlob(index: Int, value: ByteArray) {
        delegate.bindBlob(index, value)
    }

    override fun writeLong(index: Int, value: Long) {
        delegate.bindLong(index, value)
    }

    override fun close() {
        delegate.close()
    }
}
