/*
 * Builds the search grouping screen state by merging repository sections, the selected section id,
 * a keyword, the loading flag and the user's committed option into one StateFlow of display items.
 * Any change to these inputs rebuilds the whole item list. Public methods only write to the local
 * flows or launch repository calls, so results reach the screen through the combined flow. Loading
 * starts once at construction, and per-partner favorite updates are tracked so that a newer tap
 * replaces an older request.
 */
package jp.garrator.android.pairs.searchgrouping.ui

import com.zhuinden.flowcombinetuplekt.combineTuple
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.inappcom.data.model.value.EventScreenName
import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository
import jp.garrator.android.pairs.searchgrouping.domain.repository.SearchGroupingRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.EmptySectionBlock
import unnamed.ItemUiModel
import unnamed.MeRepository
import unnamed.SearchGroupingCommonCommunitySection
import unnamed.SearchGroupingCuratedEmptySection
import unnamed.SearchGroupingCuratedPremiumSection
import unnamed.SearchGroupingCuratedSection
import unnamed.MiddleBanner
import unnamed.SearchGroupingItem
import unnamed.SearchGroupingMiddleBannerSection
import unnamed.toImmutableList
import unnamed.viewModelCoroutineScope

/**
 * Screen-facing entry point: the UI reads uiState and calls the public methods, and none of them
 * return results directly.
 */
class SearchGroupingViewModel(
    private val searchGroupingRepository: SearchGroupingRepository,
    private val inAppMessageRepository: InAppMessageRepository,
    meRepository: MeRepository,
) : BaseViewModel() {

    /**
     * True while a fetch runs; load checks it to skip overlapping fetches, and it is copied into
     * the Ideal state.
     */
    private val isLoading = MutableStateFlow(false)

    /**
     * Holds the combined id written by setSectionId, or null after clearSectionId; it is passed to
     * the state unchanged.
     */
    private val sectionId = MutableStateFlow<String?>(null)
    /**
     * Matched against curated section ids to decide which curated title is shown.
     */
    private val keyword = MutableStateFlow<String?>(null)

    /**
     * Read on every rebuild so that each partner item reflects whether the committed option is
     * enabled for the current user.
     */
    private val committedOptionEnabled = meRepository
        .observeMe()
        .map { it.isCommittedOptionEnabled }

    /**
     * Placed after isLoading, which load reads, so that flow already exists when this block runs.
     */
    init {
        load()
    }

    /**
     * combineTuple emits once every input has a value, then again on each change to any of them.
     * WhileSubscribed(5_000) keeps the upstream running for five seconds after the last collector
     * leaves, so a quick reconfiguration does not restart it. NoneState is shown until the first
     * combination arrives.
     */
    val uiState: StateFlow<SearchGroupingState> = combineTuple(
        searchGroupingRepository.observeSections(),
        sectionId,
        keyword,
        isLoading,
        committedOptionEnabled.distinctUntilChanged(),
    ).map { (sections, sectionId, keyword, isLoading, committedOptionEnabled) ->
        val items = sections
            // Sections without any entries are not shown
            .filterNot { section ->
                section is ItemUiModel && section.partners.isEmpty()
            }
            .map {
                // Converts each repository section type into its matching GroupItem, and each
                // partner list is mapped with the same committed option flag.
                when (it) {
                    is EmptySectionBlock -> {
                        // An EmptySectionBlock becomes the personality-type empty item, carrying
                        // only its type and text.
                        SearchGroupingState.GroupItem.SixteenPersonalityTypeEmptyItem(
                            type = it.type,
                            title = it.title,
                            hintButtonDeepLink = it.hintButtonDeepLink,
                        )
                    }
                    is SearchGroupingCommonCommunitySection -> {
                        // Community sections carry their community's id and image as the
                        // CommunityItem.
                        SearchGroupingState.GroupItem.CommonCommunityItem(
                            type = it.type,
                            blockId = it.blockId,
                            title = it.title,
                            partners = it.partners.toPartnerItems(committedOptionEnabled),
                            backgroundColor = it.backgroundColor,
                            nextCursor = it.nextCursor,
                            communityItem = SearchGroupingState.CommunityItem(
                                id = it.community.id,
                                imageUrl = it.community.imageUrl,
                            ),
                            hintButtonDeepLink = it.hintButtonDeepLink,
                        )
                    }
                    is SearchGroupingCuratedSection -> {
                        // The detail opens only for the section whose id equals the keyword. For
                        // example, with keyword "x" only the section whose id is "x" opens it.
                        SearchGroupingState.GroupItem.CuratedItem(
                            shouldOpenDetail = it.blockId == keyword,
                            type = it.type,
                            blockId = it.blockId,
                            title = it.title,
                            partners = it.partners.toPartnerItems(committedOptionEnabled),
                            remainingFreeLikeCount = it.remainingFreeLikeCount,
                            backgroundColor = it.backgroundColor,
                            nextCursor = it.nextCursor,
                            bannerItem = it.banner?.let { banner ->
                                SearchGroupingState.toBannerItem(banner)
                            },
                            hintButtonDeepLink = it.hintButtonDeepLink,
                        )
                    }
                    is SearchGroupingCuratedEmptySection -> {
                        SearchGroupingState.GroupItem.CuratedEmptyItem(
                            type = it.type,
                            blockId = it.blockId,
                            remainingFreeLikeCount = it.remainingFreeLikeCount,
                            title = it.title,
                            hintButtonDeepLink = it.hintButtonDeepLink,
                        )
                    }
                    is SearchGroupingCuratedPremiumSection -> {
                        SearchGroupingState.GroupItem.CuratedPremiumItem(
                            type = it.type,
                            blockId = it.blockId,
                            title = it.title,
                            partners = it.partners.toPartnerItems(committedOptionEnabled),
                            backgroundColor = it.backgroundColor,
                            nextCursor = it.nextCursor,
                            isLocked = it.isLocked,
                            unlockDeepLink = it.unlockDeepLink,
                            hintButtonDeepLink = it.hintButtonDeepLink,
                        )
                    }
                    is SearchGroupingMiddleBannerSection -> {
                        // isCountBannerImpression is carried into the banner, which
                        // sendMiddleBannerImpressionIfNeeded later checks.
                        SearchGroupingState.GroupItem.MiddleBannerItem(
                            type = it.type,
                            banner = MiddleBanner(
                                id = it.blockId,
                                info = it.image,
                                deepLink = it.deeplink,
                                isCountBannerImpression = it.isCountBannerImpression,
                            ),
                        )
                    }
                    // A joined section of the curated detail is never stored among the blocks.
                    else -> SearchGroupingState.GroupItem.NoneItem
                }
            }
        // The current section id and keyword are echoed so the screen can act on them and then
        // clear them.
        SearchGroupingState.Ideal(
            sections = items.toImmutableList(),
            isLoading = isLoading,
            sectionPositionKey = sectionId,
            openTargetCuratedSectionBlockId = keyword,
        )
    }.stateIn(
        scope = viewModelCoroutineScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = SearchGroupingState.None,
    )

    /**
     * setKeyword never writes null, so this is the only way to reset the keyword.
     */
    fun clearKeyword() {
        keyword.value = null
    }

    /**
     * setSectionId ignores empty input, so this is the only way to reset the section id.
     */
    fun clearSectionId() {
        sectionId.value = null
    }

    /**
     * Returns at once while a fetch is marked in progress; otherwise it raises the flag around the
     * repository fetch, and the flag shows up in the next emitted state.
     */
    fun load() {
        if (isLoading.value) {
            return
        }
        viewModelCoroutineScope.launch {
            isLoading.value = true
            searchGroupingRepository.fetch()
            isLoading.value = false
        }
    }

    /**
     * One in-flight favorite update per partner id, used to cancel an earlier request when the
     * same partner is toggled again.
     */
    private val partnerFavoriteJobs = mutableMapOf<CoreUserType.ID, Job>()

    /**
     * Removing and cancelling the previous job before launching the new one leaves only the latest
     * value's request running for that partner.
     */
    fun onClickPartnerFavorite(partnerId: CoreUserType.ID, newValue: Boolean) {
        partnerFavoriteJobs.remove(partnerId)?.cancel()
        partnerFavoriteJobs[partnerId] = viewModelCoroutineScope.launch {
            searchGroupingRepository.updatePartnerFavorite(
                id = partnerId,
                isFavorite = newValue
            )
        }.apply {
            // Drops this job's entry when it finishes or is cancelled, so completed jobs are not
            // kept in the map; an entry already replaced by a newer job is left in place.
            invokeOnCompletion {
                if (partnerFavoriteJobs[partnerId] === this@apply) {
                    partnerFavoriteJobs.remove(partnerId)
                }
            }
        }
    }

    /**
     * Requests the next page for one section; the new partners arrive through the repository's
     * section flow, not through a return value.
     */
    fun paginatePartnersInSection(sectionId: String) {
        viewModelCoroutineScope.launch {
            searchGroupingRepository.paginate(sectionId)
        }
    }

    /**
     * Nothing is sent when the banner's impression flag is false.
     */
    fun sendMiddleBannerImpressionIfNeeded(banner: MiddleBanner) {
        viewModelCoroutineScope.launch {
            if (banner.isCountBannerImpression) {
                inAppMessageRepository.sendBannerImpressionLog(banner.id)
            }
        }
    }

    /**
     * Logs a screen event under the fixed search grouping screen name.
     */
    fun sendScreenEvent() {
        viewModelCoroutineScope.launch {
            inAppMessageRepository.sendScreenEvent(EventScreenName.SEARCH_GROUPING_SCREEN)
        }
    }

    /**
     * Null or empty input leaves the current keyword unchanged.
     */
    fun setKeyword(novelNo: String?) {
        if (!novelNo.isNullOrEmpty()) {
            keyword.value = novelNo
        }
    }

    /**
     * Joins the two ids with an underscore when both are present: ("a", "b") gives "a_b", ("a",
     * null) gives "a", and (null, "b") changes nothing.
     */
    fun setSectionId(sectionId: String?, sectionId1: String?) {
        if (sectionId.isNullOrEmpty()) return

        this.sectionId.value = if (!sectionId1.isNullOrEmpty()) {
            "${sectionId}_$sectionId1"
        } else {
            sectionId
        }
    }

    private fun List<SearchGroupingItem>.toPartnerItems(committedOptionEnabled: Boolean) =
        map { partner -> SearchGroupingState.toPartnerItem(partner, committedOptionEnabled) }.toImmutableList()
}
