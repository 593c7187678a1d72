/*
 * Keeps per-community search state in memory, namely joined partner IDs, a paging cursor and a
 * result count text, plus each partner's shared-community tags. Every write runs on the injected
 * dispatcher under one mutex and returns its outcome as a Result instead of throwing. Readers get
 * flows derived from the state maps, with defaults matching the values the clear methods store.
 */
package jp.garrator.android.pairs.community.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.PartnerTag

class CommunityPartnerMemoryDataSource(
    private val dispatcher: CoroutineDispatcher,
) {

    /**
     * Keyed by partner ID; each update replaces that partner's whole list.
     */
    private val partnerCommonCommunities: MutableStateFlow<Map<String, List<PartnerTag>>> =
        MutableStateFlow(emptyMap())
    private val joiningPartners = MutableStateFlow(emptyMap<Long, List<String>>())
    private val pagingCursors = MutableStateFlow(emptyMap<Long, String?>())
    private val searchResultPartnerCounts = MutableStateFlow(emptyMap<Long, String>())

    private val mutex = Mutex()

    suspend fun clearPagingCursor(communityId: Long): Result<Unit> {
        return runCatching {
            withContext(dispatcher) {
                mutex.withLock {
                    // Storing "0" makes a cleared community look the same as one that was never
                    // loaded.
                    pagingCursors.update { it + (communityId to "0") }
                }
            }
        }
    }

    suspend fun clearSearchResult(communityId: Long): Result<Unit> {
        return runCatching {
            withContext(dispatcher) {
                mutex.withLock {
                    // Only the IDs and count text are reset; the paging cursor is left as it was.
                    joiningPartners.update { it + (communityId to emptyList()) }
                    searchResultPartnerCounts.update { it + (communityId to "-") }
                }
            }
        }
    }

    fun observeCommunityJoiningPartner(communityId: Long): Flow<List<String>> {
        // map does not drop repeats, so a change to any other community also re-emits this
        // community's unchanged list.
        return joiningPartners.map {
            it[communityId] ?: emptyList()
        }
    }

    fun observeCommunityPagingCursor(communityId: Long): Flow<String?> {
        return pagingCursors.map {
            // A stored null cursor is emitted as is; "0" only when nothing was stored
            if (it.containsKey(communityId)) it[communityId] else "0"
        }
    }

    fun observeCommunitySearchResultPartnerCount(communityId: Long): Flow<String> {
        return searchResultPartnerCounts.map {
            it[communityId] ?: "-"
        }
    }

    fun observePartnerCommonCommunities(): Flow<Map<String, List<PartnerTag>>> {
        return partnerCommonCommunities
    }

    suspend fun updateCommunityJoiningPartner(
        communityId: Long,
        partnerIds: List<String>,
        cursor: String?,
        searchResultCountText: String
    ): Result<Unit> {
        return runCatching {
            withContext(dispatcher) {
                mutex.withLock {
                    // The read and the update share the mutex, so concurrent appends cannot lose
                    // IDs; distinct keeps first-seen order, e.g. [a, b] plus [b, c] gives [a, b,
                    // c].
                    val currentJoiningPartnerIds = joiningPartners.value[communityId] ?: emptyList()
                    joiningPartners.update {
                        it + (communityId to (currentJoiningPartnerIds + partnerIds).distinct())
                    }
                    // A null cursor is stored as is and is observed as null, not "0".
                    pagingCursors.update { it + (communityId to cursor) }
                    searchResultPartnerCounts.update { it + (communityId to searchResultCountText) }
                }
            }
        }
    }

    suspend fun updatePartnerCommonCommunity(
        partnerId: String,
        communities: List<PartnerTag>,
    ): Result<Unit> {
        return runCatching {
            withContext(dispatcher) {
                mutex.withLock {
                    partnerCommonCommunities.update { it + (partnerId to communities) }
                }
            }
        }
    }

    companion object
}
