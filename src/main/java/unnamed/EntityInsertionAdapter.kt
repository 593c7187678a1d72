/*
 * Reuses one shared statement for each call: it is acquired, the subclass binds the entity,
 * getTimestamp is called on it, and release runs in finally even when binding throws.
 */
package unnamed

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

abstract class EntityInsertionAdapter<T>(
    database: RoomDatabase
) : SharedSQLiteStatement(database) {

    protected abstract fun bind(statement: CountableSource, entity: T)

    fun insert(entity: T) {
        val statement = acquire()
        val acquire = SupportStatementWriter(statement)
        try {
            bind(acquire, entity)
            acquire.timestamp
        } finally {
            release(statement)
        }
    }

    fun insertAll(entities: Iterable<T>) {
        val statement = acquire()
        val acquire = SupportStatementWriter(statement)
        try {
            // The same statement is rebound for every entity; an empty iterable only acquires and
            // releases it.
            val iterator = entities.iterator()
            while (iterator.hasNext()) {
                bind(acquire, iterator.next())
                acquire.timestamp
            }
        } finally {
            release(statement)
        }
    }
}
