/*
 * Coordinates community partner search, joining and leaving between a remote client, a community
 * store, a partner store and an in-memory per-community cache. A fetch writes each page into the
 * partner store and the memory cache, and the observe methods read their flows back from that
 * cache. Joining and leaving change the remote state first and only then update the community
 * store.
 */
package jp.garrator.android.pairs.community.domain.repository

import jp.garrator.android.pairs.community.data.CommunityPartnerMemoryDataSource
import jp.garrator.android.pairs.community.data.CommunityUserClient
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerModel
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import unnamed.CoroutineBuilders
import unnamed.FlowSource2
import unnamed.IdListProvider
import unnamed.CommunitySearchPartnerResponse
import unnamed.PartnerDataSource
import unnamed.PartnerTag
import unnamed.toBoolean

class CommunityUserRepository(
    private val client: CommunityUserClient,
    private val communityRepository: CommunityRepository,
    private val partnerRepository: PartnerDataSource,
    private val communityPartnerMemoryDataSource: CommunityPartnerMemoryDataSource,
) : IdListProvider {
    /**
     * Emits the partner ids that fetchPartners recorded for this community.
     */
    override fun listTaskIds(communityId: Long): FlowSource2<List<String>> {
        return communityPartnerMemoryDataSource.observeCommunityJoiningPartner(communityId)
    }

    /**
     * Wraps the whole fetch in runCatching, so both a failed client result and an exception thrown
     * by a store call come back as a failure. The client call takes limit before gender, unlike
     * this method's own parameter order.
     */
    suspend fun fetchPartners(
        communityId: Long,
        age: String,
        gender: Int,
        limit: Int = 20,
        loadNew: Boolean = false,
    ): Result<CommunitySearchPartnerResponse> {
        return runCatching {
            client.fetchPartners(communityId, age, limit, gender).onSuccess { response ->
                val partners = response.communityPartnerContents.map {
                    // Each response item is turned into a PartnerModel, converting the numeric
                    // gender, isNew and login flag fields to typed values.
                    val partner = it.partner
                    PartnerModel(
                        id = partner.id,
                        age = partner.age,
                        gender = Gender.findById(partner.gender),
                        nickname = partner.name,
                        images = partner.images.map { img -> img.toImage() },
                        isNew = partner.isNew.toBoolean(),
                        profile = PartnerModel.ProfileModel(
                            residenceCountryId = partner.residenceCountryId,
                            residenceStateId = partner.residenceStateId,
                            lastLoginId = partner.lastLoginId,
                        ),
                        state = PartnerModel.StateModel(
                            isLoggedIn = partner.states.flag().toBoolean(),
                        ),
                        realMindMatchCount = partner.realMindMatchCount ?: 0,
                    )
                }
                // Partner models are saved before their ids are recorded in the memory cache.
                partnerRepository.saveAllPartnerModels(partners)
                // When loadNew is true, this community's stored search result is cleared first, so
                // the new page is recorded against an empty result.
                if (loadNew) {
                    communityPartnerMemoryDataSource.clearSearchResult(communityId)
                }
                communityPartnerMemoryDataSource.updateCommunityJoiningPartner(
                    communityId = communityId,
                    partnerIds = response.communityPartnerContents.map { it.partner.id },
                    cursor = response.nextCursor,
                    searchResultCountText = response.roundingCountText,
                )
                // Stores each partner's tags under that partner's id, for observePartnerGroups.
                response.communityPartnerContents.forEach {
                    communityPartnerMemoryDataSource.updatePartnerCommonCommunity(it.partner.id, it.tags)
                }
            }.getOrThrow()
        }
    }

    /**
     * Despite its name, this returns the stored paging cursor for the community, which
     * fetchPartners updates from nextCursor.
     */
    fun observeCommunityId(communityId: Long): FlowSource2<String?> {
        return communityPartnerMemoryDataSource.observeCommunityPagingCursor(communityId)
    }

    suspend fun clearPagingCursor(communityId: Long) {
        communityPartnerMemoryDataSource.clearPagingCursor(communityId)
    }

    /**
     * The joined Community is handed to CoroutineBuilders.launch rather than stored inline, and
     * the client result is returned as it is.
     */
    suspend fun join(communityId: Long): Result<Community> {
        return client.join(communityId).onSuccess { github ->
            CoroutineBuilders.launch {
                communityRepository.updateCommunity(github)
            }
        }
    }

    suspend fun leave(communityId: Long): Result<Community> {
        return runCatching {
            // If the remote leave fails, getOrThrow ends the block here, so nothing is fetched or
            // stored.
            client.leave(communityId).getOrThrow()
            // The community is fetched again and stored with isJoined set to false, rather than
            // being built from the leave response.
            communityRepository.fetchCommunity(communityId).getOrThrow().copy(
                isJoin = false
            ).also {
                communityRepository.updateCommunity(it)
            }
        }
    }

    /**
     * Despite its name, this returns the stored search result partner count for the community.
     */
    fun observePartnerName(communityId: Long): FlowSource2<String?> {
        return communityPartnerMemoryDataSource.observeCommunitySearchResultPartnerCount(communityId)
    }

    fun observePartnerGroups(): FlowSource2<Map<String, List<PartnerTag>>> {
        return communityPartnerMemoryDataSource.observePartnerCommonCommunities()
    }
}
