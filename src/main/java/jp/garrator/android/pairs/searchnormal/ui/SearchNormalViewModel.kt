/*
 * Builds the single screen state for a normal search list and handles that screen's loading,
 * paging, favorite toggles and banner analytics. Separate flows for loading flags, error,
 * condition and sort change markers, mapped search sections, search key, top banners and bottom
 * bar are combined into one StateFlow that the UI reads through getUiState. initialize, refresh
 * and pagingSections all share the isLoading flag, so only one of these loads runs at a time and
 * repeated calls during a load do nothing. Banner methods look up the current topBanners by index,
 * and each sends its event to the local analytics handler and, for bottom-bar and counted banners,
 * to the in-app message repository.
 */
package jp.garrator.android.pairs.searchnormal.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zhuinden.flowcombinetuplekt.combineTuple

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.android.value.banner.BannerType
import jp.garrator.android.pairs.inappcom.data.model.value.EventScreenName
import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository
import jp.garrator.android.pairs.searchcondition.data.SearchSortTypeRepository
import jp.garrator.android.pairs.searchcondition.domain.SearchConditionRepository
import jp.garrator.android.pairs.searchnormal.domain.repository.SearchNormalRepository

import kotlin.time.Duration.Companion.milliseconds

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import unnamed.AnalyticsListener
import unnamed.BottomBar
import unnamed.EventController
import unnamed.MeRepository
import unnamed.PartnerGridState
import unnamed.ResizedImageUrl
import unnamed.SearchSection
import unnamed.TopBanner

/**
 * The last three constructor parameters are only read while properties are initialized, so they
 * are not kept as fields.
 */
class SearchNormalViewModel(
    internal val searchNormalRepository: SearchNormalRepository,
    internal val inAppMessageRepository: InAppMessageRepository,
    private val analyticsLogHandler: EventController,
    private val analyticsService: AnalyticsListener,
    searchConditionRepository: SearchConditionRepository,
    searchSortTypeRepository: SearchSortTypeRepository,
    meRepository: MeRepository,
) : ViewModel() {

    /**
     * Shared guard for initialize, pagingSections and refresh; it is set inside each launched
     * coroutine and cleared after the work finishes, whether it succeeded or failed.
     */
    private val isLoading = MutableStateFlow(false)
    /**
     * Raised only while paging runs, so the UI can tell a page load apart from a full load.
     */
    private val isPaging = MutableStateFlow(false)
    private val isRefreshing = MutableStateFlow(false)
    /**
     * Holds the last load failure; each load clears it when it succeeds and replaces it when it
     * fails.
     */
    private val error = MutableStateFlow<Throwable?>(null)
    private val searchKeyFlow = searchNormalRepository.observeQuery().map { it.orEmpty() }
    /**
     * Replaced as a whole after each load; the index-based banner methods read its current value.
     */
    private val topBanners = MutableStateFlow<PersistentList<TopBanner>>(persistentListOf())
    private val bottomBar = MutableStateFlow<BottomBar?>(null)
    /**
     * Remaps every section whenever the section list or the premium status changes;
     * distinctUntilChanged on isPremium stops other updates to the user from triggering a full
     * remap.
     */
    private val sectionUiStates: Flow<ImmutableList<SearchNormalUiState.Section>> =
        searchNormalRepository.observeSearchSections()
            .combine(
                meRepository.observeMe()
                    .map { it.premiumStatus }
                    .distinctUntilChanged()
            ) { list, isPremium ->
                list.map {
                    // Partner sections get fixed empty community icons and count 0, and
                    // isFavorite is shown only for premium users, so a favorite partner appears
                    // unfavorited to others.
                    when (it) {
                        is SearchSection.PartnerSection -> SearchNormalUiState.Section.PartnerSection(
                            PartnerGridState(
                                id = it.userId,
                                imageUri = run {
                                    // Premium members see the profile image, others the community icon
                                    val imageUrl = if (isPremium) {
                                        // Example: a premium user viewing a partner with no
                                        // imageUri gets the communityIconUri, while a non-premium
                                        // user always gets the community icon.
                                        it.imageUri ?: it.communityIconUri
                                    } else {
                                        it.communityIconUri
                                    }
                                    // When neither URI exists, a ResizedImageUrl built from an
                                    // empty string is used, so the grid state never holds null.
                                    (imageUrl ?: ResizedImageUrl("")).toString()
                                },
                                age = it.age,
                                residence = it.residence,
                                communityIconUris = persistentListOf(),
                                communityTotalCount = 0,
                                isFavorite = isPremium && it.isFavorite,
                                isNew = it.isNew,
                                isCommitMembership = it.isCommitMembership,
                                lastLoginState = it.lastLoginState,
                                realMindMatchCount = it.realMindMatchCount,
                            )
                        )

                        is SearchSection.BannerSource -> SearchNormalUiState.Section.Banner(
                            id = SearchNormalUiState.Section.Banner.ID(it.id),
                            url = it.url,
                            deepLink = it.deeplink,
                            index = it.index,
                            isCountBannerImpression = it.isCountBannerImpression,
                        )
                    }
                }.toPersistentList()
            }
    /**
     * Only transitions of the changed marker are forwarded, so saving an unchanged condition does
     * not re-emit the UI state.
     */
    private val isSearchConditionChanged = searchConditionRepository.observeSearchCondition()
        .map { !it.isDefaultCondition }
        .distinctUntilChanged()
    /**
     * Despite its name, this carries the sort repository's changed marker and feeds isSortChanged.
     */
    private val sortType = searchSortTypeRepository.isChangedSortType
        .distinctUntilChanged()
    /**
     * combineTuple emits nothing until all ten sources have emitted once; until then collectors
     * see the default SearchNormalUiState. WhileSubscribed(5000) keeps the upstream alive for five
     * seconds after the last collector leaves, so a short stop such as a configuration change does
     * not restart the combination.
     */
    private val uiState: StateFlow<SearchNormalUiState> = combineTuple(
        isLoading,
        isPaging,
        isRefreshing,
        error,
        isSearchConditionChanged,
        sortType,
        sectionUiStates,
        searchKeyFlow,
        topBanners.map { banners -> banners.map { it.image.url }.toPersistentList() },
        bottomBar,
    ).map { (isLoading, isPaging, isRefreshing, error, isSearchConditionChanged, sortType, sections, searchKey, topBannerImageUrls, bottomBar) ->
        // The case is chosen in a fixed order: content first, then loading, then error, then
        // empty. Existing sections therefore outrank an error or a loading flag, and a stale error
        // is hidden while results are shown.
        val island = SearchNormalUiState.IslandState(
            totalCountText = searchKey,
            isFiltered = isSearchConditionChanged,
            isChangedSortType = sortType,
        )
        if (sections.isNotEmpty()) {
            // Refreshing is checked before paging, so isLoading, isRefreshing and isPaging all
            // true gives Refreshing; isLoading alone gives Initializing.
            val progress = when {
                !isLoading -> SearchNormalUiState.ProgressState.ProgressIdle
                isRefreshing -> SearchNormalUiState.ProgressState.ProgressRefreshing
                isPaging -> SearchNormalUiState.ProgressState.ProgressPaging
                else -> SearchNormalUiState.ProgressState.ProgressInitializing
            }
            SearchNormalUiState(
                progress = progress,
                content = SearchNormalUiState.ContentState.ContentIdeal(sections),
                // An empty banner list gives Empty rather than None, which the other branches use
                // when there are no sections.
                topBannerState = if (topBannerImageUrls.isEmpty()) {
                    SearchNormalUiState.TopBannerState.TopBannerEmpty
                } else {
                    SearchNormalUiState.TopBannerState.TopBannerInitialized(topBannerImageUrls)
                },
                island = island,
                bottomBar = SearchNormalUiState.BottomBarState.BottomBarIdeal(bottomBar),
            )
        } else if (isLoading) {
            // First load with nothing to show yet: only a progress state, and the count text is
            // blanked so an old total is not displayed.
            SearchNormalUiState(
                progress = SearchNormalUiState.ProgressState.ProgressInitializing,
                island = island.copy(totalCountText = ""),
            )
        } else if (error != null) {
            // Error only counts when there are no sections and no load is running; the island is
            // dropped entirely.
            SearchNormalUiState(
                content = SearchNormalUiState.ContentState.ContentError,
                topBannerState = SearchNormalUiState.TopBannerState.TopBannerError,
                bottomBar = SearchNormalUiState.BottomBarState.BottomBarError,
            )
        } else {
            // Finished with no error and no sections: an empty result that still keeps the island
            // and bottom bar.
            SearchNormalUiState(
                content = SearchNormalUiState.ContentState.ContentEmpty,
                island = island,
                bottomBar = SearchNormalUiState.BottomBarState.BottomBarIdeal(bottomBar),
            )
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = SearchNormalUiState(),
    )

    /**
     * There is no replay or buffer, so emit suspends until the init collector takes each pair.
     */
    private val favoriteUpdates =
        MutableSharedFlow<Pair<CoreUserType.ID, Boolean>>()

    private val pendingFavorites = mutableMapOf<CoreUserType.ID, Boolean>()

    /**
     * initialize starts the first load before the favorite collector is launched, so loading
     * begins as soon as the ViewModel is created.
     */
    init {
        initialize()
        // Rapid favorite toggles are collapsed before being applied
        viewModelScope.launch {
            // The debounce covers the whole stream, and the latest value per user is kept. Example:
            // toggles at 0, 100 and 150 ms are applied at 350 ms, one update for each user.
            favoriteUpdates
                .onEach { (userId, isFavorite) -> pendingFavorites[userId] = isFavorite }
                .debounce(200.milliseconds)
                .collect {
                    val updates = pendingFavorites.toMap()
                    pendingFavorites.clear()
                    updates.forEach { (userId, isFavorite) ->
                        searchNormalRepository.updateFavorite(userId, isFavorite)
                    }
                }
        }
    }

    /**
     * The tap event is logged right away, and the click report to the in-app message repository
     * follows in a coroutine.
     */
    fun sendEventOnTapBottomBar(bottomBar: BottomBar) {
        analyticsLogHandler.handleEvent(
            EventParameter.TapEventParameter.SearchNormalBottomBar(
                timestamp = System.currentTimeMillis(),
                title = bottomBar.title,
            )
        )
        viewModelScope.launch {
            inAppMessageRepository.sendBannerClick(
                code = bottomBar.id
            )
        }
    }

    /**
     * Grid banner taps go only to the analytics handler, with no in-app click report.
     */
    fun sendTapGridBannerEvent(banner: SearchNormalUiState.Section.Banner) {
        analyticsLogHandler.handleEvent(
            EventParameter.TapEventParameter.SearchNormalGridBanner(
                timestamp = System.currentTimeMillis(),
                id = banner.id.value,
                position = banner.index,
            )
        )
    }

    /**
     * Like onDisplayTopBanner, it returns quietly for an index outside the current topBanners.
     */
    fun sendTapTopBannerEvent(index: Int) {
        val banner = topBanners.value.getOrNull(index) ?: return
        // The indication is SINGLE only when exactly one banner is loaded. Example: with three
        // banners, tapping index 2 reports CAROUSEL.
        analyticsLogHandler.handleEvent(
            EventParameter.TapEventParameter.SearchNormalTopBanner(
                timestamp = System.currentTimeMillis(),
                id = banner.id,
                position = index,
                code = banner.url,
                bannerType = if (topBanners.value.size == 1)
                    BannerType.SINGLE.value
                else
                    BannerType.CAROUSEL.value
            )
        )
        // The same tap is also sent as an action event to the second analytics service.
        analyticsService
            .onEvent(Event.Action2.SearchNormal.TopBanner(
                id = banner.id,
                code = banner.url,
            ))
    }

    fun sendScreenEvent() {
        viewModelScope.launch {
            inAppMessageRepository.sendScreenEvent(
                name = EventScreenName.SEARCH_NORMAL_SCREEN
            )
        }
    }

    /**
     * Uses direct indexing, so index must exist in the current topBanners.
     */
    fun getTopBannerLabel(index: Int): String = topBanners.value[index].id

    fun getUiState(): StateFlow<SearchNormalUiState> {
        return uiState
    }

    /**
     * Clears error before loading so a stale failure is not shown during the load. Top banners,
     * bottom bar and the initial flag load concurrently.
     */
    fun initialize() {
        if (isLoading.value) return
        viewModelScope.launch {
            isLoading.update { true }
            error.update { null }
            runCatching {
                val topBannersAsync = async { inAppMessageRepository.getSearchNormalTopBanner() }
                val bottomBarAsync = async { inAppMessageRepository.fetchBottomBar() }
                // Only a failed initial flag fails the whole load. Banner or bottom-bar failures
                // degrade to an empty list or null through getOrNull.
                async { searchNormalRepository.initialize() }.await().getOrThrow()
                val loadedTopBanners = topBannersAsync.await().getOrNull()?.toPersistentList() ?: persistentListOf()
                loadedTopBanners to bottomBarAsync.await().getOrNull()
            }.onSuccess { (newTopBanners, newBottomBar) ->
                topBanners.update { newTopBanners }
                bottomBar.update { newBottomBar }
                error.update { null }
            }.onFailure { throwable ->
                topBanners.update { persistentListOf() }
                bottomBar.update { null }
                error.update { throwable }
            }
            // runCatching has already handled the outcome, so the flag is reset on both paths.
            isLoading.update { false }
        }
    }

    fun onClickPartnerFavorite(
        partner: SearchNormalUiState.Section.PartnerSection,
        newValue: Boolean,
    ) {
        // Emitting happens in a coroutine because emit suspends until the debounced collector
        // receives the value.
        viewModelScope.launch {
            favoriteUpdates.emit(partner.state.id to newValue)
        }
    }

    /**
     * The impression event is always logged; the in-app impression log is sent only when
     * isCountBannerImpression is true.
     */
    fun onDisplayBottomBar(bottomBar: BottomBar) {
        analyticsLogHandler.handleEvent(
            EventParameter.ScreenEventParameter.SearchNormalBottomBar(
                timestamp = System.currentTimeMillis(),
                title = bottomBar.title,
            )
        )
        if (bottomBar.isCountBannerImpression) {
            viewModelScope.launch {
                inAppMessageRepository.sendBannerImpressionLog(
                    code = bottomBar.id
                )
            }
        }
    }

    /**
     * Same split as onDisplayBottomBar: the analytics impression is always logged, and the in-app
     * log only for banners marked to count impressions.
     */
    fun onDisplayGridBanner(banner: SearchNormalUiState.Section.Banner) {
        analyticsLogHandler.handleEvent(
            EventParameter.ScreenEventParameter.SearchNormalGridBanner(
                timestamp = System.currentTimeMillis(),
                id = banner.id.value,
                position = banner.index,
            )
        )
        if (banner.isCountBannerImpression) {
            viewModelScope.launch {
                inAppMessageRepository.sendBannerImpressionLog(
                    code = banner.id.value
                )
            }
        }
    }

    fun onDisplayTopBanner(index: Int) {
        // An index outside the current list ends the call quietly, so impressions reported before
        // or after a reload are skipped.
        val banner = topBanners.value.getOrNull(index) ?: return
        analyticsLogHandler.handleEvent(
            EventParameter.ScreenEventParameter.SearchNormalTopBanner(
                timestamp = System.currentTimeMillis(),
                id = banner.id,
                position = index,
                code = banner.url,
                bannerType = if (topBanners.value.size == 1)
                    BannerType.SINGLE.value
                else
                    BannerType.CAROUSEL.value
            )
        )
        if (banner.isCountBannerImpression) {
            viewModelScope.launch {
                inAppMessageRepository.sendBannerImpressionLog(
                    code = banner.id
                )
            }
        }
    }

    /**
     * Because isLoading is shared, paging is refused while initialize or refresh runs, and they
     * are refused while paging runs.
     */
    fun pagingSections() {
        if (isLoading.value) return
        if (isPaging.value) return
        viewModelScope.launch {
            isLoading.update { true }
            isPaging.update { true }
            // The value returned by paging is not read here; only success or failure updates
            // error.
            searchNormalRepository.paging()
                .onSuccess {
                    error.update { null }
                }.onFailure { throwable ->
                    error.update { throwable }
                }
            isPaging.update { false }
            isLoading.update { false }
        }
    }

    /**
     * Repeats initialize's loading but also raises isRefreshing, and it does not clear error
     * first, so an earlier failure stays visible until this reload finishes.
     */
    fun refresh() {
        if (isLoading.value) return
        if (isRefreshing.value) return
        viewModelScope.launch {
            isLoading.update { true }
            isRefreshing.update { true }
            runCatching {
                val topBannersAsync = async { inAppMessageRepository.getSearchNormalTopBanner() }
                val bottomBarAsync = async { inAppMessageRepository.fetchBottomBar() }
                async { searchNormalRepository.refresh() }.await().getOrThrow()
                val loadedTopBanners = topBannersAsync.await().getOrNull()?.toPersistentList() ?: persistentListOf()
                loadedTopBanners to bottomBarAsync.await().getOrNull()
            }.onSuccess { (newTopBanners, newBottomBar) ->
                topBanners.update { newTopBanners }
                bottomBar.update { newBottomBar }
                error.update { null }
            }.onFailure { throwable ->
                topBanners.update { persistentListOf() }
                bottomBar.update { null }
                error.update { throwable }
            }
            // Both flags drop only after banners, bottom bar and error have been updated, so the
            // UI never shows a finished refresh with old data.
            isLoading.update { false }
            isRefreshing.update { false }
        }
    }

}
