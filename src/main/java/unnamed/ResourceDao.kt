/*
 * Room DAO of the downloaded-resource table (ResourceSchema): upsert and read every row, suspending,
 * and delete rows by id. ResourceSchemaDaoImpl implements it; ResourceLocalDataSource calls it.
 */
package unnamed

interface ResourceDao {
    suspend fun upsert(list: List<ResourceSchema>)

    suspend fun getAll(): List<ResourceSchema>

    fun deleteByIds(ids: List<String>)
}
