/*
 * Serves the normal search list by fetching sections from a remote source, caching them in a
 * memory source, and joining them with partner contents observed from the partner store. load,
 * reached through initialize and refresh, replaces the cached page, while paging adds the next
 * results for the current query. Both convert partner sections into PartnerModel objects, dispatch
 * them as summaries through AppDispatcher and save them before writing the memory source.
 * partnerContents turns the cached sections into partner ids, and observeSearchSections joins
 * sections with those contents, so a partner section appears only once its model is stored.
 * updateFavorite changes the stored partner's favourite mark first and reverts it if the remote
 * call fails.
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
import kotlinx.coroutines.flow.first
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
import unnamed.SearchResponse
import unnamed.SearchSection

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
     * sections add no ids. flatMapLatest cancels the previous partner observation whenever a new
     * id list arrives, so only the latest sections drive the contents.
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
     * failing the flow, and unknown sections are never emitted.
     */
    fun observeSearchSections(): Flow<List<SearchSection>> =
        combine(memoryDataSource.items, partnerContents) { sections, contents ->
            withContext(defaultDispatcher) {
                sections.mapNotNull { section ->
                    when (section) {
                        is SearchNormalSection.BannerSection -> runCatching { toSection(section) }.getOrNull()
                        is SearchNormalSection.PartnerSection -> {
                            // Only sections whose partner is already known in the partner contents are shown
                            contents.firstOrNull { it.partner.id == section.partner.id }
                                ?.partner
                                ?.let { model ->
                                    runCatching { toPartnerSection(model, section) }.getOrNull()
                                }
                        }

                        is SearchNormalSection.UnknownSection -> null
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
        val query = memoryDataSource.query.value
        if (!query.isNullOrEmpty()) {
            val sortId = searchSortTypeRepository.getSortId().getOrThrow()
            val response = remoteDataSource.fetch(
                sort = sortId,
                limit = 10,
                cursor = query
            ).getOrThrow()
            savePartners(response)
            memoryDataSource.upsert(response).getOrThrow()
        }
    }

    suspend fun refresh(): Result<Unit> = load(forceClear = false)

    /**
     * For example, favoriting an id sets its stored mark to true at once. If the favourite request
     * then fails, the mark is set back to false and the error is rethrown, and runCatching returns
     * it as a failed Result. Unfavoriting mirrors this with the cancel request and a rollback to
     * true.
     */
    suspend fun updateFavorite(id: CoreUserType.ID, isFavorite: Boolean): Result<Unit> = runCatching {
        setFavorite(id, isFavorite)
        // Roll back the local mark when the remote update fails
        if (isFavorite) {
            userRepository.fetchPartnerSummary(id.value).onFailure { throwable ->
                setFavorite(id, false)
                throw throwable
            }
        } else {
            userRepository.dismissPartner(id.value).onFailure { throwable ->
                setFavorite(id, true)
                throw throwable
            }
        }
        Unit
    }

    private suspend fun setFavorite(id: CoreUserType.ID, isFavorite: Boolean) {
        val model = partnerRepository.observePartnerContents(listOf(id)).first().firstOrNull()?.partner ?: return
        partnerRepository.savePartnerModel(model.copy(state = model.state.copy(isFavorite = isFavorite)))
    }

    /**
     * In both modes a failed fetch clears the cache and rethrows, so earlier items are not left
     * showing after an error. A null query requests the first page, and a successful response
     * replaces the cache instead of being appended.
     */
    private suspend fun load(forceClear: Boolean): Result<Unit> = runCatching {
        if (forceClear) {
            memoryDataSource.clear().getOrThrow()
        }
        val sortId = searchSortTypeRepository.getSortId().getOrThrow()
        val response = remoteDataSource.fetch(sort = sortId, limit = 10, cursor = null)
            .getOrElse { throwable ->
                memoryDataSource.clear().getOrThrow()
                throw throwable
            }
        savePartners(response)
        memoryDataSource.replace(response).getOrThrow()
    }

    /**
     * Partners are dispatched as summaries and saved before the sections are written, so when the
     * new sections reach observeSearchSections their models can already be found. A partner that
     * fails conversion is skipped, so one malformed entry does not fail the whole page.
     */
    private suspend fun savePartners(response: SearchResponse) {
        val partnerModels = withContext(defaultDispatcher) {
            response.sections.mapNotNull { section ->
                (section as? SearchNormalSection.PartnerSection)?.let { runCatching { toPartnerModel(it) }.getOrNull() }
            }
        }
        AppDispatcher.dispatch(AppAction.PartnerAction.PartnerDataAction.LoadPartners(withContext(defaultDispatcher) {
            partnerModels.map { it.toSummaryPartner() }
        }))
        partnerRepository.saveAllPartnerModels(partnerModels)
    }

    /**
     * Copies banner fields one to one, with the section index becoming the banner position.
     */
    private fun toSection(section: SearchNormalSection.BannerSection): SearchSection.BannerSource {
        return SearchSection.BannerSource(
            id = section.id,
            url = section.url,
            deeplink = section.deeplink,
            index = section.index,
            isCountBannerImpression = section.isCountBannerImpression)
    }

    /**
     * Builds a PartnerModel from the raw partner. Gender.findById converts the raw gender value,
     * and images keep their original order.
     */
    private fun toPartnerModel(section: SearchNormalSection.PartnerSection): PartnerModel {
        val partner = section.partner
        return PartnerModel(
            id = partner.id,
            age = partner.age,
            gender = Gender.findById(partner.gender),
            nickname = partner.name,
            images = partner.images.map { it.toImage() },
            isNew = partner.isNew.value,
            realMindMatchCount = partner.realMindMatchCount ?: 0,
            profile = PartnerModel.ProfileModel(
                residenceCountryId = partner.residenceCountryId,
                residenceStateId = partner.residenceStateId,
                lastLoginId = partner.lastLoginId,
            ),
            state = PartnerModel.StateModel(isFavorite = partner.states.isFavorite.value),
        )
    }

    /**
     * The stored model gives the image, age, residence, favourite mark and last login; the section
     * gives the first community's icon and the committed-membership mark. The main image is the
     * first Main image, null when there is none.
     */
    private fun toPartnerSection(model: PartnerModel, section: SearchNormalSection.PartnerSection): SearchSection.PartnerSection {
        return SearchSection.PartnerSection(
            userId = CoreUserType.ID(model.id),
            imageUri = model.images.firstOrNull { it.imageType == ImageType.Main }?.url?.let { ResizedImageUrl(url = it) },
            communityIconUri = section.communities.firstOrNull()?.imageUrl?.let { ResizedImageUrl(url = it) },
            age = model.age,
            residence = model.profile.residenceState,
            isFavorite = model.state.isFavorite,
            isNew = model.isNew,
            isCommitMembership = section.partner.states.isCommitMembership.value,
            lastLoginState = LastLoginState.fromId(model.profile.lastLoginId),
            realMindMatchCount = model.realMindMatchCount,
        )
    }
}
