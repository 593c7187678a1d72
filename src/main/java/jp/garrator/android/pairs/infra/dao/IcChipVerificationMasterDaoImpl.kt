/*
 * Handles the IC chip verification master: getCurrent and setCurrent delegate to the
 * IcChipVerificationMasterDao defaults between __db.beginTransaction() and a endTransaction in finally, and the external
 * URLs live in their own table. That table is written through
 * IcChipVerificationExternalUrlsMasterInsertAdapter and read once by getExternalUrlsMaster or
 * repeatedly by observeExternalUrlsMaster. The readers map columns to fields by name, and the
 * writer binds them by position. Both reads take the first row and throw if the table has none.
 */
package jp.garrator.android.pairs.infra.dao

import kotlinx.coroutines.flow.Flow

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase

import java.util.concurrent.Callable

import unnamed.Fe3
import unnamed.Hd0
import unnamed.IcChipVerificationExternalUrlsMaster
import unnamed.IcChipVerificationMaster
import unnamed.QD0
import unnamed.le0

class IcChipVerificationMasterDaoImpl(
    private val __db: RoomDatabase,
) : IcChipVerificationMasterDao {

    /**
     * Created once in the constructor from the same database, so every insertExternalUrlsMaster
     * call reuses it.
     */
    private val externalUrlsInsertAdapter: QD0<IcChipVerificationExternalUrlsMaster> =
        IcChipVerificationExternalUrlsMasterInsertAdapter(__db)

    override fun getCurrent(): IcChipVerificationMaster {
        // If super.getCurrent() throws, setTransactionSuccessful is skipped and the exception propagates after endTransaction runs
        // in finally.
        __db.beginTransaction()
        try {
            val master = super.getCurrent()
            __db.setTransactionSuccessful()
            return master
        } finally {
            __db.endTransaction()
        }
    }

    override fun getStateFlow(): Flow<IcChipVerificationMaster> =
        super.getStateFlow()

    override fun insertExternalUrlsMaster(master: IcChipVerificationExternalUrlsMaster) {
        // The write runs inside a transaction; setTransactionSuccessful is reached only after k returns, so a failing
        // insert skips it.
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            externalUrlsInsertAdapter.k(master)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    override fun getExternalUrlsMaster(): IcChipVerificationExternalUrlsMaster {
        // Zero bind arguments, and every row of the table is selected, though only the first is
        // used below.
        val statement = Fe3.i.a("SELECT * FROM IcChipVerificationExternalUrlsMaster", 0)
        __db.assertNotSuspendingTransaction()
        val cursor = le0.c(__db, statement, false, null)
        try {
            // Column positions are looked up by name, so the code does not depend on the column
            // order in the table definition.
            val idIndex = Hd0.e(cursor, "id")
            val forgotPasswordUrlIndex = Hd0.e(cursor, "forgotPasswordUrl")
            val howToScanUrlIndex = Hd0.e(cursor, "howToScanUrl")
            // A table with no rows is treated as an error instead of returning null, since the
            // return type is non-null.
            if (!cursor.moveToFirst()) {
                throw IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <jp.garrator.android.pairs.core.main.legacy.android.entity.ic_chip_verification.IcChipVerificationExternalUrlsMaster>.")
            }
            val id = cursor.getLong(idIndex)
            // Both URL columns are read with getString, and the resulting strings are handed
            // straight to the IcChipVerificationExternalUrlsMaster constructor.
            val forgotPasswordUrl = cursor.getString(forgotPasswordUrlIndex)
            val howToScanUrl = cursor.getString(howToScanUrlIndex)
            return IcChipVerificationExternalUrlsMaster(id, forgotPasswordUrl, howToScanUrl)
        } finally {
            // Runs on both return and throw: the cursor is closed first, then the statement is
            // released.
            cursor.close()
            statement.release()
        }
    }

    override fun setCurrent(master: IcChipVerificationMaster) {
        __db.beginTransaction()
        try {
            // setTransactionSuccessful follows only a normal return from super.setCurrent, and endTransaction always runs.
            super.setCurrent(master)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    override fun observeExternalUrlsMaster(): Flow<IcChipVerificationExternalUrlsMaster> {
        // The statement outlives this method and is shared by all query runs of the returned flow,
        // unlike getExternalUrlsMaster, which releases its statement after one read.
        val statement = Fe3.i.a("SELECT * FROM IcChipVerificationExternalUrlsMaster", 0)
        return CoroutinesRoom.createFlow(
            __db,
            false,
            arrayOf("IcChipVerificationExternalUrlsMaster"),
            object : Callable<IcChipVerificationExternalUrlsMaster> {
                override fun call(): IcChipVerificationExternalUrlsMaster {
                    // Every run opens a fresh cursor and closes it in finally, but keeps the
                    // shared statement.
                    val cursor = le0.c(__db, statement, false, null)
                    try {
                        val idIndex = Hd0.e(cursor, "id")
                        val forgotPasswordUrlIndex = Hd0.e(cursor, "forgotPasswordUrl")
                        val howToScanUrlIndex = Hd0.e(cursor, "howToScanUrl")
                        // An emptied table makes this run throw instead of producing a value.
                        if (!cursor.moveToFirst()) {
                            throw IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <jp.garrator.android.pairs.core.main.legacy.android.entity.ic_chip_verification.IcChipVerificationExternalUrlsMaster>.")
                        }
                        val id = cursor.getLong(idIndex)
                        val forgotPasswordUrl = cursor.getString(forgotPasswordUrlIndex)
                        val howToScanUrl = cursor.getString(howToScanUrlIndex)
                        return IcChipVerificationExternalUrlsMaster(id, forgotPasswordUrl, howToScanUrl)
                    } finally {
                        cursor.close()
                    }
                }

                // The query is shared by every emission, so it is released only when the callable is collected.
                protected fun finalize() {
                    statement.release()
                }
            },
        )
    }

    companion object {
        /**
         * Always an empty list, created anew on each access.
         */
        val entityClasses: List<Class<*>>
            get() = emptyList()
    }
}
