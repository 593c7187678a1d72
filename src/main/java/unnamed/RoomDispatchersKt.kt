/*
 * Exposes Room's query and transaction executors as coroutine dispatchers, caching each in
 * backingFieldMap under a fixed key.
 */
package unnamed

import androidx.room.RoomDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * The first read wraps queryExecutor and stores it, and later reads return that stored instance
 * cast back from the map value.
 */
@Suppress("ObjectPropertyName")
val RoomDatabase.QueryDispatcher: CoroutineDispatcher
    get() = backingFieldMap.getOrPut("QueryDispatcher") { queryExecutor.asCoroutineDispatcher() } as CoroutineDispatcher
@Suppress("ObjectPropertyName")
val RoomDatabase.TransactionDispatcher: CoroutineDispatcher
    get() = backingFieldMap.getOrPut("TransactionDispatcher") { transactionExecutor.asCoroutineDispatcher() } as CoroutineDispatcher
