/*
 * Suspending store contract over a Data type, where save, fetch, refresh and load each return a
 * Data.
 */
package unnamed

interface CrudStore<Data> {
    suspend fun clear()

    suspend fun fetch(): Data

    suspend fun save(item: Data): Data

    suspend fun rename(name: String)

    suspend fun refresh(): Data

    suspend fun load(): Data
}
