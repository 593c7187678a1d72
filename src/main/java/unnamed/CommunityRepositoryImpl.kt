/*
 * Implements CommunityFlowSource by forwarding each call to CommunityRepository and returning its
 * Single result. Each method makes one call with no caching, state or error handling of its own. The
 * category listing and keyword search fix the sort to participant count, descending, by passing
 * the literal field "participants" and order "desc".
 */
package unnamed

import android.graphics.Bitmap

import jp.garrator.android.pairs.community.domain.repository.CommunityRepository
import jp.garrator.android.pairs.community.domain.repository.CommunityUserRepository
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import jp.garrator.android.pairs.core.main.legacy.android.item.CommunityCategoryKindType

class CommunityRepositoryImpl(
    private val communityRepository: CommunityRepository,
    private val communityUserRepository: CommunityUserRepository,
    private val analyticsService: AnalyticsListener,
) : CommunityFlowSource {
    /**
     * Delegates to fetchCommunityAsSingle and passes the id through unchanged.
     */
    override fun observeCommunityFlow(
        communityId: Long,
    ): Single<Community> =
        communityRepository.fetchCommunityAsSingle(
            communityId = communityId,
        )

    // Sorted by participant count, descending
    fun getParticipants(
        categoryId: Long,
        offset: Int,
    ): Single<List<Community>> =
        communityRepository.fetchCommunitiesByCategory(categoryId, offset, "participants", "desc")

    /**
     * Pages by offset and limit within a category kind, with no sort field or order passed, unlike
     * the id-based category calls.
     */
    fun getCommunitiesByCategory(
        kindType: CommunityCategoryKindType,
        offset: Int,
        limit: Int,
    ): Single<List<Community>> =
        communityRepository
            .fetchCommunitiesByKindForReactive(
                kindType = kindType,
                offset = offset,
                limit = limit,
            )

    /**
     * Returns a single CommunityResponseItem rather than a list, filtered by word within the
     * category and sorted the same way as getParticipants.
     */
    fun searchCommunities(
        categoryId: Long,
        offset: Int,
        limit: Int,
        word: String,
    ): Single<CommunityResponseItem> =
        communityRepository.fetchCommunitiesBySearchInCategory(
            communityCateogryKindId = categoryId,
            offset = offset,
            limit = limit,
            keyword = word,
            sortBy = "participants",
            sortOrder = "desc",
        )

    /**
     * Passes the bitmap through without resizing or encoding it here.
     */
    fun createCommunity(
        name: String,
        image: Bitmap,
        categoryId: Long,
    ): Single<Community> {
        return communityRepository.create(
            name = name,
            bitmap = image,
            communityCategoryKindId = categoryId,
        )
    }
}

/** The name under which the screens inject it (CommunityModule provides it as the use case). */
typealias CommunityUseCase = CommunityRepositoryImpl
