/*
 * Contract for Community data: suspending single and bulk writes, id-keyed observation that can
 * emit null entries, and a fetch that returns its outcome wrapped in Result.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community

interface CommunityRepository3 {
    suspend fun updateCommunity(community: Community)

    suspend fun saveAll(communities: List<Community>)

    fun observeCommunity(communityId: Long): FlowSource2<Community?>

    fun observeCommunities(communityIds: List<Long>): FlowSource2<List<Community?>>

    suspend fun fetchCommunity(communityId: Long): Result<Community>
}

/** The name that callers import for this contract. */
typealias CommunityRepository = CommunityRepository3
