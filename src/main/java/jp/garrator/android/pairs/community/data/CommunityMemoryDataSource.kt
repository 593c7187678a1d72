/*
 * Holds communities in memory as state flows, one keyed by id and one holding ordered id lists per
 * category, and exposes flows that re-emit when either changes. Updates merge into the current
 * maps, and observers drop any id that has no stored community.
 */
package jp.garrator.android.pairs.community.data

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import jp.garrator.android.pairs.core.main.legacy.android.item.CommunityCategoryKindType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class CommunityMemoryDataSource {
    private val communitiesById = MutableStateFlow<Map<Long, Community>>(emptyMap())
    private val communityIdsByKind = MutableStateFlow<Map<CommunityCategoryKindType, List<Long>>>(emptyMap())

    /**
     * Results follow the order of ids, and ids not yet stored are skipped rather than failing.
     */
    fun observeCommunities(ids: List<Long>): Flow<List<Community>> = communitiesById.map { ids.mapNotNull { id -> it[id] } }

    fun observeCommunitiesByKind(kindType: CommunityCategoryKindType): Flow<List<Community>> =
        combine(communitiesById, communityIdsByKind) { map, ids ->
            ids[kindType]?.mapNotNull { id -> map[id] } ?: emptyList()
        }

    /**
     * Emits nothing until the id is stored, unlike observeCommunityOrNull, which emits null.
     */
    fun observeCommunity(id: Long): Flow<Community> = communitiesById.map { it[id] }.filterNotNull()

    fun observeCommunityOrNull(id: Long): Flow<Community?> = communitiesById.map { it[id] }

    suspend fun updateCommunities(list: List<Community>): List<Community> {
        // Map plus merges by id: with {1:A} stored, updating [A2, B] gives {1:A2, 2:B}.
        communitiesById.update { current -> current + list.map { it.id to it } }

        return list
    }

    suspend fun updateCommunitiesWithCategory(type: CommunityCategoryKindType, list: List<Community>): List<Community> {
        updateCommunities(list)
        // New ids go after those already listed for the kind, so the earlier order is kept.
        communityIdsByKind.update { current ->
            current + (type to (current[type].orEmpty() + list.map { it.id }).distinct())
        }

        return list
    }

    suspend fun updateCommunity(community: Community): Community {
        communitiesById.update { it + (community.id to community) }

        return community
    }
}
