/*
 * Contract for saving stamp entities and looking them up by id, singly or as a list.
 */
package unnamed

interface CommunityRepository2 {

    fun saveAll(communities: List<StampEntity>)
    fun findById(id: Long): StampEntity
    fun findAllById(id: Long): List<StampEntity>
}
