/*
 * Serves the normal search list by fetching sections from a remote source, caching them in a
 * memory source, and joining them with partner contents observed from the partner store. load,
 * reached through initialize and refresh, replaces the cached page, while paging adds the next
 * results for the current query. Both convert partner sections into PartnerModel objects, dispatch
 * them as summaries through AppDispatcher and save them before writing the memory source.
 * partnerContents turns the cached sections into partner ids, and observeSections joins sections
 * with those contents, so a partner section appears only once its model is stored. updateFavorite
 * changes the local rating first and reverts it if the remote call fails.
 */
package jp.garrator.android.pairs.searchnormal.domain.repository

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerModel
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.value.ImageType
import jp.garrator.android.pairs.core.main.value.LastLoginState
import jp.garrator.android.pairs.searchcondition.data.SearchSortTypeRepository
import jp.garrator.android.pairs.searchnormal.data.memory.SearchNormalMemoryDataSource
import jp.garrator.android.pairs.searchnormal.data.remote.SearchNormalRemoteDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.withContext
import unnamed.AppAction
import unnamed.AppDispatcher
import unnamed.PartnerDataSource
import unnamed.PartnerRepository4
import unnamed.ResizedImageUrl
import unnamed.SearchNormalSection
import unnamed.SearchRepository
import unnamed.SearchSection
import unnamed.SizeSpec

class SearchNormalRepository(
    private val remoteDataSource: SearchNormalRemoteDataSource,
    private val memoryDataSource: SearchNormalMemoryDataSource,
    private val partnerRepository: PartnerDataSource,
    private val userRepository: PartnerRepository4,
    private val searchSortTypeRepository: SearchSortTypeRepository,
    private val defaultDispatcher: CoroutineDispatcher
) : SearchRepository {
    /**
     * Each new list of cached sections is reduced to partner ids on defaultDispatcher, and banner
     * and chip sections add no ids. flatMapLatest cancels the previous partner observation
     * whenever a new id list arrives, so only the latest sections drive the contents.
     */
    override val partnerContents: Flow<List<PartnerContent>> = memoryDataSource.items
        .transform { sections ->
            val partnerIds = withContext(defaultDispatcher) {
                sections.mapNotNull { section ->
                    (section as? SearchNormalSection.PartnerSection)?.let {
                        CoreUserType.ID(it.partner.id)
                    }
                }
            }
            emit(partnerIds)
        }.flatMapLatest { ids ->
            partnerRepository.observePartnerContents(ids)
        }

    /**
     * Clears the memory source before fetching, unlike refresh, which keeps the current items
     * until a successful fetch replaces them.
     */
    suspend fun initialize(): Result<Unit> = load(forceClear = true)

    /**
     * Emits again whenever either the cached sections or the partner contents change, keeping the
     * cached section order. A section whose conversion throws is dropped on its own rather than
     * failing the flow, and chips are never emitted.
     */
    fun observeSections(): Flow<List<SearchSection>> =
        combine(memoryDataSource.items, partnerContents) { sections, contents ->
            withContext(defaultDispatcher) {
                sections.mapNotNull { section ->
                    when (section) {
                        is SearchNormalSection.BannerSection -> runCatching { toSection(section) }.getOrNull()
                        is SearchNormalSection.PartnerSection -> {
                            // Only sections whose partner is already known in the partner contents are shown
                            contents.firstOrNull { it.partnerModel.id == section.partner.id }
                                ?.partnerModel
                                ?.let { model ->
                                    runCatching { toPartnerSection(model, section.others) }.getOrNull()
                                }
                        }

                        is SearchNormalSection.Chip -> null
                    }
                }
            }
        }

    fun observeQuery(): Flow<String?> = memoryDataSource.query

    /**
     * Returns success without fetching when the query is null or empty. Otherwise it fetches 10
     * more results with the stored sort id and upserts them, so they are added rather than
     * replacing the page. Any failure from the sort id, the fetch or the upsert becomes a failed
     * Result.
     */
    suspend fun paging(): Result<Unit> = runCatching {
        val query = memoryDataSource.currentQuery()
        if (!query.isNullOrEmpty()) {
            val sortId = searchSortTypeRepository.getSortId().getOrThrow()
            val response = remoteDataSource.fetch(
                sort = sortId,
                querySearchCount = 10,
                query = memoryDataSource.currentQuery()
            ).getOrThrow()
            // A partner that fails conversion is skipped, so one malformed entry does not fail the
            // whole page.
            val partnerModels = withContext(defaultDispatcher) {
                response.items.mapNotNull { section ->
                    (section as? SearchNormalSection.PartnerSection)?.let { runCatching { toPartnerModel(it) }.getOrNull() }
                }
            }
            AppDispatcher.dispatch(AppAction.PartnerAction.PartnerDataAction.LoadPartners(withContext(defaultDispatcher) {
                partnerModels.map { it.toSummaryPartner() }
            }))
            // Partners are saved before the sections are written, so when the new sections reach
            // observeSections their models can already be found.
            partnerRepository.saveAllPartnerModels(partnerModels)
            memoryDataSource.upsert(response).getOrThrow()
        }
    }

    suspend fun refresh(): Result<Unit> = load(forceClear = false)

    /**
     * For example, favoriting an id sets its rating to true at once. If fetchPartnerByCoreUserId
     * then fails, the rating is set back to false and the error is rethrown, and runCatching
     * returns it as a failed Result. Unfavoriting mirrors this with unlikePartner and a rollback
     * to true.
     */
    suspend fun updateFavorite(id: CoreUserType.ID, isFavorite: Boolean): Result<Unit> = runCatching {
        partnerRepository.updatePartnerRating(id, isFavorite)
        // Roll back the local rating when the remote update fails
        if (isFavorite) {
            userRepository.fetchPartnerByCoreUserId(id.value).onFailure { throwable ->
                partnerRepository.updatePartnerRating(id, false)
                throw throwable
            }
        } else {
            userRepository.unlikePartner(id.value).onFailure { throwable ->
                partnerRepository.updatePartnerRating(id, true)
                throw throwable
            }
        }
        Unit
    }


    /**
     * In both modes a failed fetch clears the cache and rethrows, so earlier items are not left
     * showing after an error. A null query requests the first page without search text, and a
     * successful response replaces the cache instead of being appended.
     */
    private suspend fun load(forceClear: Boolean): Result<Unit> = runCatching {
        if (forceClear) {
            memoryDataSource.clear().getOrThrow()
        }
        val sortId = searchSortTypeRepository.getSortId().getOrThrow()
        val response = remoteDataSource.fetch(sort = sortId, querySearchCount = 10, query = null)
            .getOrElse { throwable ->
                memoryDataSource.clear().getOrThrow()
                throw throwable
            }
        val partnerModels = withContext(defaultDispatcher) {
            response.items.mapNotNull { section ->
                (section as? SearchNormalSection.PartnerSection)?.let { runCatching { toPartnerModel(it) }.getOrNull() }
            }
        }
        AppDispatcher.dispatch(AppAction.PartnerAction.PartnerDataAction.LoadPartners(withContext(defaultDispatcher) {
            partnerModels.map { it.toSummaryPartner() }
        }))
        partnerRepository.saveAllPartnerModels(partnerModels)
        memoryDataSource.replace(response).getOrThrow()
    }

    /**
     * Copies banner fields one to one, with the section index becoming the banner position.
     */
    private fun toSection(section: SearchNormalSection.BannerSection): SearchSection.BannerSource {
        return SearchSection.BannerSource(
            imageId = section.id,
            imageUrl = section.url,
            imgaeLinkUrl = section.deeplink,
            position = section.index,
            isCountBannerImpression = section.isCountBannerImpression)
    }

    /**
     * Builds a PartnerModel from the raw partner. Gender.from converts the raw sex value, and
     * images keep their original order.
     */
    private fun toPartnerModel(section: SearchNormalSection.PartnerSection): PartnerModel {
        val partner = section.partner
        val profile = PartnerModel.ProfileModel(
            commentNumber = partner.commentNumber,
            leisure = partner.leisure,
            school = partner.school,
        )
        val state = PartnerModel.StateModel(
            loginDate = partner.state.loginDate,
            freeComment1 = partner.state.freeComment1,
            loginStatus = partner.state.loginStatus
        )
        return PartnerModel(
            coreUserId = partner.id,
            userId = partner.userId,
            sex = Gender.from(partner.sex),
            images = partner.images.map { it.image },
            isVerified = partner.isVerified,
            nickname = partner.nickname,
            profileModel = profile,
            stateModel = state,
            isBlock = partner.isBlock
        )
    }

    /**
     * Each community entry becomes an extra-small resized image entry, in the same order as
     * others. Missing model values fall back to defaults: age 0, offline, not favorite, empty
     * name, comment count 0 and last login computed from 0L. The thumbnail is the first
     * CommittedOptionMain image and the main image is the first Main image, and each is null when
     * no image of that type exists or images is null.
     */
    private fun toPartnerSection(model: PartnerModel,others: List<SearchNormalSection.PartnerSection.Community2>): SearchSection.PartnerSection {
        val ofType = mutableListOf<SearchSection.PartnerSection.PartnerSectionEntry>()
        for (other in others) {
            ofType.add(
                SearchSection.PartnerSection.PartnerSectionEntry(
                    other.id,
                    ResizedImageUrl(other.imageUrl, SizeSpec.ExtraSmall())
                )
            )
        }
        return SearchSection.PartnerSection(
            thumbnailImageUrl = model.images?.firstOrNull { it.imageType == ImageType.CommittedOptionMain }?.url?.let { ResizedImageUrl(imageUrl = it) },
            mainImageUrl = model.images?.firstOrNull { it.imageType == ImageType.Main }?.url?.let { ResizedImageUrl(imageUrl = it) },
            id = CoreUserType.ID(model.id),
            age = model.age ?: 0,
            isOnline = model.stateModel.isOnline ?: false,
            isFavorite = model.stateModel.isFavorite ?: false,
            isBlock = model.isBlocked == true,
            name = model.profileModel.nickname ?: "",
            lastLogin = LastLoginState.from(model.profileModel.lastLoginTime ?: 0L),
            members = ofType,
            comment = model.commentCount ?: 0,
        )
    }
}
