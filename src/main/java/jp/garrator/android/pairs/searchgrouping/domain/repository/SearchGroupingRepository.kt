/*
 * Keeps search grouping sections in an in-memory store and exposes them as flows. fetch loads
 * every section from the remote source, converts each response block into a section block and
 * hands the list to the memory store. paginate, clearSection, updateSectionPartners and
 * updatePartnerFavorite then work on that stored data, so they act on whatever fetch last stored.
 * Observers read from the memory store, and observeSpecificSection joins one stored section with
 * live partner content from the partner source. Partner entries are built against the
 * residence-state masters read when the repository is created.
 */
package jp.garrator.android.pairs.searchgrouping.domain.repository

import android.net.Uri
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileResidenceStateMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.searchgrouping.data.remote.SearchGroupingRemoteDataSource
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import unnamed.AppEnvironment
import unnamed.EmptySectionBlock
import unnamed.ItemUiModel
import unnamed.Logger
import unnamed.PartnerDataSource
import unnamed.ProfileRepository
import unnamed.SearchGroupingBlock
import unnamed.SearchGroupingCommonCommunitySection
import unnamed.SearchGroupingCommonCommunitySectionResponse
import unnamed.SearchGroupingCuratedEmptySection
import unnamed.SearchGroupingCuratedEmptySectionResponse
import unnamed.SearchGroupingCuratedPremiumSection
import unnamed.SearchGroupingCuratedPremiumSectionResponse
import unnamed.SearchGroupingCuratedSection
import unnamed.SearchGroupingCuratedSectionResponse
import unnamed.SearchGroupingIgnoredResponse
import unnamed.SearchGroupingItem
import unnamed.SearchGroupingMemoryDataSource
import unnamed.SearchGroupingMiddleBannerSection
import unnamed.SearchGroupingMiddleBannerSectionResponse
import unnamed.SearchGroupingPartner
import unnamed.SearchGroupingPartnerCommunity
import unnamed.SearchGroupingPartnerItem
import unnamed.SearchGroupingResponse
import unnamed.SearchGroupingSection
import unnamed.SearchGroupingSectionsResponse
import unnamed.SearchGroupingSixteenPersonalityTypeEmptyResponse
import unnamed.toSource
import unnamed.SearchGroupingResponse2
import unnamed.UserRepository
import unnamed.toImmutableList
import java.util.UUID

class SearchGroupingRepository(
    private val memoryDataSource: SearchGroupingMemoryDataSource,
    private val remoteDataSource: SearchGroupingRemoteDataSource,
    private val userRepository: UserRepository,
    private val partnerRepository: PartnerDataSource,
    private val environment: AppEnvironment,
    masterRepository: ProfileRepository,
) {
    /**
     * The master list is read once at construction, and the same reference is passed to every
     * partner converted by toGroupingItem.
     */
    private val residenceStateMasters: List<ProfileResidenceStateMaster> = masterRepository.residenceStates

    private fun SearchGroupingPartner.toGroupingItem(): SearchGroupingItem {
        return SearchGroupingItem.create(this, residenceStateMasters)
    }

    fun clearSection(sectionId: String) {
        memoryDataSource.clearSection(sectionId)
    }

    /**
     * Returns the remote result as it came. On success the converted blocks go to setSections, and
     * blocks that convert to null are left out by mapNotNull. On failure the error is only logged
     * and setSections is not called, so the stored sections stay as they were.
     */
    suspend fun fetch(): Result<SearchGroupingResponse2> {
        return remoteDataSource.getSearchGroupingSections().onSuccess { response ->
            memoryDataSource.setSections(response.data.items.mapNotNull { it.toSectionItem() })
        }.onFailure { Logger.d(it) }
    }

    @OptIn(ExperimentalEncodingApi::class)
    private fun SearchGroupingResponse.toSectionItem(): SearchGroupingBlock? {
        return when (val blockResponse = this) {
            is SearchGroupingCommonCommunitySectionResponse -> {
                SearchGroupingCommonCommunitySection(
                    type = blockResponse.type,
                    blockId = blockResponse.blockId,
                    partners = blockResponse.partners.map {
                        it.toGroupingItem()
                    }.toImmutableList(),
                    title = blockResponse.title,
                    community = SearchGroupingPartnerCommunity(
                        id = blockResponse.community.id,
                        imageUrl = Uri.parse(blockResponse.community.imageUrl)
                    ),
                    hintButtonDeepLink = blockResponse.hintButtonDeeplink,
                    backgroundColor = blockResponse.backgroundColor,
                    nextCursor = blockResponse.nextCursor
                )
            }

            is SearchGroupingCuratedEmptySectionResponse -> {
                SearchGroupingCuratedEmptySection(
                    type = blockResponse.type,
                    // The block id is the Base64 form of the title, or a random id if encoding fails
                    blockId = try {
                        Base64.Default.encode(blockResponse.title.toByteArray())
                    } catch (e: Throwable) {
                        // The fallback is the first 20 characters of a random UUID string, which
                        // is 36 characters long including hyphens, so this id changes on every
                        // fetch.
                        UUID.randomUUID().toString().substring(0, 20)
                    },
                    remainingFreeLikeCount = blockResponse.remainingFreeLikeCount,
                    title = blockResponse.title,
                    hintButtonDeepLink = blockResponse.hintButtonDeeplink,
                )
            }

            is SearchGroupingCuratedSectionResponse -> {
                SearchGroupingCuratedSection(
                    type = blockResponse.type,
                    blockId = blockResponse.blockId,
                    partners = blockResponse.partners.map {
                        it.toGroupingItem()
                    }.toImmutableList(),
                    banner = blockResponse.banner?.toSource(),
                    remainingFreeLikeCount = blockResponse.remainingFreeLikeCount,
                    title = blockResponse.title,
                    hintButtonDeepLink = blockResponse.hintButtonDeeplink,
                    backgroundColor = blockResponse.backgroundColor,
                    nextCursor = blockResponse.nextCursor,
                )
            }

            is SearchGroupingCuratedPremiumSectionResponse -> {
                SearchGroupingCuratedPremiumSection(
                    type = blockResponse.type,
                    blockId = blockResponse.blockId,
                    partners = blockResponse.partners.map {
                        it.toGroupingItem()
                    }.toImmutableList(),
                    title = blockResponse.title,
                    backgroundColor = blockResponse.backgroundColor,
                    nextCursor = blockResponse.nextCursor,
                    isLocked = blockResponse.isLocked,
                    unlockDeepLink = blockResponse.unlockDeeplink,
                    hintButtonDeepLink = blockResponse.hintButtonDeeplink,
                )
            }

            is SearchGroupingMiddleBannerSectionResponse -> {
                // isCountBannerImpression is carried over from the response's flag.
                SearchGroupingMiddleBannerSection(
                    type = blockResponse.type,
                    blockId = blockResponse.blockId,
                    image = blockResponse.image.toImage(),
                    deeplink = blockResponse.deeplink,
                    isCountBannerImpression = blockResponse.isCountBannerImpression,
                )
            }

            is SearchGroupingSixteenPersonalityTypeEmptyResponse -> {
                // The personality-type empty response becomes an EmptySectionBlock that carries
                // only type, title and hint deep link, with no block id.
                EmptySectionBlock(
                    type = blockResponse.type,
                    title = blockResponse.title,
                    hintButtonDeepLink = blockResponse.hintButtonDeeplink,
                )
            }

            is SearchGroupingIgnoredResponse -> null
        }
    }

    fun updateSectionPartners(sectionId: String, partnerIdList: List<CoreUserType.ID>) {
        memoryDataSource.updatePartners(sectionId, partnerIdList)
    }

    fun observeSections() = memoryDataSource.observeSections()

    /**
     * Emits the ItemUiModel whose blockId equals sectionId, combined with live partner content.
     * While no entry matches, filterNotNull drops the emission, so nothing is emitted until the
     * section exists. Each time the stored sections emit again, flatMapLatest cancels the previous
     * partner-content subscription and subscribes anew with the current partner ids.
     */
    fun observeSpecificSection(sectionId: String): Flow<SearchGroupingSection> {
        return observeSections().map {
            it.filterIsInstance<ItemUiModel>().firstOrNull { it.blockId == sectionId }
        }.filterNotNull().flatMapLatest { section ->
            partnerRepository.observePartnerContents(
                userIds = section.partners.map { it.id },
            ).map { contentList ->
                section.toSection(contentList)
            }
        }
    }

    /**
     * Rebuilds every action from the matching partner content. For example, an action with id 5
     * that has content for partner 5 takes that partner's allImagesTypesWithBlur, de-duplicated by
     * image id. Without matching content it keeps its own images, still de-duplicated, and
     * blurImages becomes empty.
     */
    private fun ItemUiModel.toSection(
        contentList: List<PartnerContent>,
    ): SearchGroupingSection {
        return SearchGroupingSection(
            type = this.type,
            blockId = this.blockId,
            title = this.title,
            partners = partners.map { action ->
                val content = contentList.firstOrNull {
                    // Content is matched by comparing the partner id with the raw value of the
                    // action's id wrapper. When several entries match, the first one wins.
                    it.partner.id == action.id.value
                }
                val detailPartner = content?.detailPartner
                val entireImages = detailPartner?.allImagesTypesWithBlur
                SearchGroupingPartnerItem(
                    id = action.id,
                    detail = action.detail.copy(
                        images = (entireImages ?: action.detail.images).distinctBy { it.id },
                        blurImages = detailPartner?.blurImages.orEmpty(),
                    )
                )
            }.toImmutableList(),
            remainingFreeLikeCount = this.remainingFreeLikeCount,
            backgroundColor = this.backgroundColor,
            nextCursor = this.nextCursor,
        )
    }

    /**
     * Reads only the first emission of the stored sections, so it works on the current snapshot
     * rather than waiting for later updates. The section's nextCursor is used as the cursor. If
     * the section is missing or its nextCursor is null, the method returns without making a
     * request.
     */
    suspend fun paginate(sectionId: String) {
        val currentSection = observeSections().firstOrNull()?.filterIsInstance<ItemUiModel>()?.firstOrNull {
            it.blockId == sectionId
        }

        val nextCursor = currentSection?.nextCursor ?: return
        // On success the new partners and the returned cursor are appended through the memory
        // store. On failure the error is only logged and the stored section is not touched.
        remoteDataSource.getSearchGroupingSectionAdditionalPartners(
            sectionId = sectionId,
            cursor = nextCursor,
        ).onSuccess { response ->
            memoryDataSource.appendSectionPartners(
                sectionId = sectionId,
                actions = response.partners.map {
                    it.toGroupingItem()
                },
                nextCursor = response.nextCursor,
            )
        }.onFailure {
            Logger.d(it)
        }
    }

    /**
     * Writes the favorite change to the memory store first, so observers see it before the server
     * answers. When the returned Result reports failure, the store is set back to the opposite
     * value. For example, marking a partner favorite first stores true, and a failed
     * fetchPartnerSummary then stores false again. runCatching catches exceptions thrown inside
     * the block.
     */
    suspend fun updatePartnerFavorite(id: CoreUserType.ID, isFavorite: Boolean): Result<Unit> = runCatching {
        memoryDataSource.updateFavorite(id = id, isFavorite = isFavorite)
        (
            if (isFavorite) {
                // Marking a partner as favorite calls fetchPartnerSummary, and unmarking calls
                // dismissPartner, both with the raw id value.
                userRepository.fetchPartnerSummary(id.value)
            } else {
                userRepository.dismissPartner(id.value)
            }
            ).onFailure {
            // revert
            memoryDataSource.updateFavorite(id = id, isFavorite = !isFavorite)
        }.getOrThrow()
    }
}
