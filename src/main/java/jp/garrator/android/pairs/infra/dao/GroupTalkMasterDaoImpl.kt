/*
 * Reads and writes the group-talk master: getCurrent and setCurrent delegate to the
 * GroupTalkMasterDao defaults, wrapped in the same beginTransaction, setTransactionSuccessful, endTransaction sequence, while the
 * timeslots-interval master lives in its own table. That table is written through
 * GroupTalkTimeslotsIntervalMasterInsertAdapter and read either once or as an observed stream.
 * Both reads expect at least one row and throw when the table is empty.
 */
package jp.garrator.android.pairs.infra.dao

import kotlinx.coroutines.flow.Flow

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase

import java.util.concurrent.Callable

import unnamed.Fe3
import unnamed.GroupTalkMaster
import unnamed.GroupTalkMasterData
import unnamed.Hd0
import unnamed.QD0
import unnamed.le0

class GroupTalkMasterDaoImpl(
    private val __db: RoomDatabase,
) : GroupTalkMasterDao {

    /**
     * Built once per DAO and reused for every insertTimeslotsIntervalMaster call.
     */
    private val timeslotsIntervalInsertAdapter: QD0<GroupTalkMasterData> =
        GroupTalkTimeslotsIntervalMasterInsertAdapter(__db)

    override fun getCurrent(): GroupTalkMaster {
        // setTransactionSuccessful is reached only when super.getCurrent() returns normally, while endTransaction in finally runs
        // on both success and exception.
        __db.beginTransaction()
        try {
            val master = super.getCurrent()
            __db.setTransactionSuccessful()
            return master
        } finally {
            __db.endTransaction()
        }
    }

    override fun getStateFlow(): Flow<GroupTalkMaster> =
        super.getStateFlow()

    override fun setCurrent(master: GroupTalkMaster) {
        __db.beginTransaction()
        try {
            super.setCurrent(master)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    override fun getTimeslotsIntervalMaster(): GroupTalkMasterData {
        // The query has no arguments, hence zero bind slots, and no WHERE clause, so it selects
        // every row of the table.
        val statement = Fe3.i.a("SELECT * FROM GroupTalkTimeslotsIntervalMaster", 0)
        __db.assertNotSuspendingTransaction()
        val cursor = le0.c(__db, statement, false, null)
        try {
            val idIndex = Hd0.e(cursor, "id")
            val valueIndex = Hd0.e(cursor, "value")
            // Only the first row is read; an empty table throws, and any later rows are ignored.
            if (!cursor.moveToFirst()) {
                throw IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <jp.garrator.android.pairs.core.main.legacy.android.entity.master.group_talk.GroupTalkTimeslotsIntervalMaster>.")
            }
            val id = cursor.getLong(idIndex)
            // value is read as Int, matching the toLong widening done on insert.
            val value = cursor.getInt(valueIndex)
            return GroupTalkMasterData(id, value)
        } finally {
            // The cursor is closed before the statement is released, and both happen even when the
            // empty-table exception is thrown.
            cursor.close()
            statement.release()
        }
    }

    override fun insertTimeslotsIntervalMaster(master: GroupTalkMasterData) {
        // Because the adapter's SQL is INSERT OR REPLACE, inserting a row with an existing id
        // overwrites it; setTransactionSuccessful is skipped if k throws.
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            timeslotsIntervalInsertAdapter.k(master)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    override fun observeTimeslotsIntervalMaster(): Flow<GroupTalkMasterData> {
        val statement = Fe3.i.a("SELECT * FROM GroupTalkTimeslotsIntervalMaster", 0)
        // One statement is prepared here and reused by every call(); the table name passed next is
        // the one the query reads.
        return CoroutinesRoom.createFlow(
            __db,
            false,
            arrayOf("GroupTalkTimeslotsIntervalMaster"),
            object : Callable<GroupTalkMasterData> {
                override fun call(): GroupTalkMasterData {
                    // Each call reruns the query and closes its own cursor, but leaves the
                    // statement open for the next call.
                    val cursor = le0.c(__db, statement, false, null)
                    try {
                        val idIndex = Hd0.e(cursor, "id")
                        val valueIndex = Hd0.e(cursor, "value")
                        if (!cursor.moveToFirst()) {
                            throw IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <jp.garrator.android.pairs.core.main.legacy.android.entity.master.group_talk.GroupTalkTimeslotsIntervalMaster>.")
                        }
                        val id = cursor.getLong(idIndex)
                        val value = cursor.getInt(valueIndex)
                        return GroupTalkMasterData(id, value)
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
         * Returns a new empty list on every access.
         */
        val entityClasses: List<Class<*>>
            get() = emptyList()
    }
}
