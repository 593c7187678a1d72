/*
 * Reads and writes DraftMessage rows keyed by partnerId through Room's coroutine executor. A read
 * binds the id into a query, maps the first cursor row to a DraftMessage and frees the cursor and
 * query in finally. A write runs the insertion adapter's INSERT OR REPLACE inside a transaction.
 */
package unnamed

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import java.util.concurrent.Callable

class DraftMessageDaoImpl(private val database: RoomDatabase) : DraftMessageDao {
    private val insertionAdapter: QD0<DraftMessage> = DraftMessageInsertionAdapter(database)

    override suspend fun getDraftMessage(partnerId: String): DraftMessage? {
        val query = Fe3.i.a("SELECT * FROM DraftMessage WHERE partnerId = ?", 1)
        query.bindString(1, partnerId)
        val cancellationSignal = le0.a()
        return CoroutinesRoom.execute(database, false, cancellationSignal, Callable<DraftMessage?> {
            val cursor = le0.c(database, query, false, null)
            try {
                val partnerIdColumnIndex = Hd0.e(cursor, "partnerId")
                val messageColumnIndex = Hd0.e(cursor, "message")
                // Only the first row is read, and with no match the lambda yields null.
                if (cursor.moveToFirst()) {
                    val temp = cursor.getString(partnerIdColumnIndex)
                    val temp2 = cursor.getString(messageColumnIndex)
                    DraftMessage(temp, temp2)
                } else null
            } finally {
                // These run even if a column lookup or the mapping throws.
                cursor.close()
                query.release()
            }
        })
    }

    override suspend fun saveDraftMessage(draftMessage: DraftMessage) {
        // Committing needs setTransactionSuccessful before endTransaction, and an exception from
        // the insert rolls it back.
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                insertionAdapter.k(draftMessage)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    companion object {
        fun requiredConverters(): List<Class<*>> {
            return emptyList()
        }
    }

    private class DraftMessageInsertionAdapter(database: RoomDatabase) : QD0<DraftMessage>(database) {
        override fun e(): String {
            // OR REPLACE makes a save that conflicts on a key overwrite the existing row.
            return "INSERT OR REPLACE INTO `DraftMessage` (`partnerId`,`message`) VALUES (?,?)"
        }

        /**
         * The positions match the column order in the INSERT statement.
         */
        override fun i(statement: aW3, entity: DraftMessage) {
            statement.x1(1, entity.partnerId)
            statement.x1(2, entity.message)
        }
    }
}
