/*
 * Suspending load, save, refresh and removal operations over a value of type Data.
 */
package unnamed

interface DataSource2<Data> {
    suspend fun clearAll()
    suspend fun removeByKey(key: String)
    suspend fun load(): Data
    suspend fun save(data: Data): Data
    suspend fun loadLatest(): Data
}
