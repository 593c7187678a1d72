/*
 * Loads and exposes a community's partner grid. fetchPartners asks the community user repository
 * for a page of partners. observeCommunityDetailUser turns the repository's stored partner IDs
 * into grid item states by looking up partner contents and merging in each partner's groups. The
 * two methods share state only through the repository, so the observed grid reflects whatever IDs
 * and groups it currently emits.
 */
package jp.garrator.android.pairs.community.domain.usecase

import jp.garrator.android.pairs.community.domain.repository.CommunityUserRepository
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.core.main.value.LastLoginState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import unnamed.ResizedImageUrl
import unnamed.ImmutableList2
import kotlinx.collections.immutable.toImmutableList
import unnamed.PartnerDataSource
import unnamed.PartnerGridState
import unnamed.SizeSpec

class CommunityDetailUseCase(
    private val partnerRepository: PartnerDataSource,
    private val communityUserRepository: CommunityUserRepository,
    private val preference: SessionVolatilePreferenceType,
) {
    /**
     * When isClearLocalTaskList is true, the cursor is cleared and a new one requested, so paging
     * restarts; otherwise the existing cursor continues. Any exception becomes a failed Result.
     */
    suspend fun fetchPartners(communityId: Long, isClearLocalTaskList: Boolean): Result<Unit> = runCatching {
        if (isClearLocalTaskList) {
            communityUserRepository.clearPagingCursor(communityId = communityId)
        }
        // first() takes only the current value; if the flow ends without emitting, the thrown
        // exception is caught by runCatching.
        val currentCorrelation = communityUserRepository.observeCommunityId(communityId = communityId).first()
        // With no correlation ID for the community, nothing is fetched and the call still
        // succeeds.
        if (currentCorrelation != null) {
            // 未設定時のソート ID は 1
            val sortId = preference.get(SessionVolatilePreferenceType.Target.SearchNormalSortId, 1L)
            // The stored sort ID is a Long and is narrowed to Int for the request.
            communityUserRepository.fetchPartners(communityId, currentCorrelation, sortId.toInt(), loadNew = isClearLocalTaskList)
        }
    }

    fun observeCommunityDetailUser(communityId: Long): Flow<ImmutableList2<PartnerGridState>> {
        // Each new ID list cancels the previous contents lookup, and combine re-runs the mapping
        // whenever either the contents or the groups emit.
        return communityUserRepository.listTaskIds(communityId)
            .flatMapLatest { partnerIds ->
                partnerRepository.observePartnerContents(partnerIds.map { CoreUserType.ID(it) })
            }
            .combine(communityUserRepository.observePartnerGroups()) { contents, groups ->
                contents.map { content ->
                    val partner = content.partner
                    // Icons cover at most five groups while communityCount uses all of them, e.g.
                    // eight groups give five icons and a count of 8; the group name serves as the
                    // icon URL.
                    val communityIconUris = groups[partner.id].orEmpty()
                        .take(5)
                        .map { group -> ResizedImageUrl(group.name, SizeSpec.ExtraSmall()).toString() }
                    // A partner with no image gets an empty thumbnail URL.
                    // The member search's partners carry no committed-membership flag: false.
                    PartnerGridState(
                        id = CoreUserType.ID(partner.id),
                        imageUri = ResizedImageUrl(partner.images.firstOrNull()?.url.orEmpty()).toString(),
                        age = partner.age,
                        residence = partner.profile.residenceState,
                        communityIconUris = communityIconUris.toImmutableList(),
                        communityTotalCount = groups[partner.id].orEmpty().size,
                        isCommitMembership = false,
                        isNew = partner.isNew,
                        isFavorite = partner.state.isFavorite,
                        lastLoginState = LastLoginState.fromId(partner.profile.lastLoginId),
                        realMindMatchCount = partner.realMindMatchCount,
                    )
                }.toImmutableList()
            }
    }
}
