/*
 * Builds the home screen's pager state from repository streams. Page metadata, a badge status
 * stream and the stored day the search-grouping page was last shown combine into a filtered list
 * of list items. That list then merges with the selected index, a committed index and the tutorial
 * flag into one StateFlow. pageIndex and committedIndex are the only mutable state. Navigation
 * methods clamp pageIndex against the page count read from the latest state value, so they do
 * nothing until content has been emitted.
 */
package jp.garrator.android.pairs.home.ui

import com.zhuinden.flowcombinetuplekt.combineTuple
import java.time.LocalDate
import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType.Target.LastSearchGroupingShownAt
import jp.garrator.android.pairs.home.ui.HomeScreenState.Content as Content2
import jp.garrator.android.pairs.home.ui.HomeScreenState.Content.ListItem
import jp.garrator.android.pairs.home.ui.HomeScreenState.Content.ListItem.Badge.Dot
import jp.garrator.android.pairs.home.ui.HomeScreenState.Content.ListItem.Badge.None as NoBadge
import jp.garrator.android.pairs.home.ui.HomeScreenState.None as NoContent
import jp.garrator.android.pairs.system.domain.model.HomePage
import jp.garrator.android.pairs.system.domain.repository.HomePageRepository
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.Environment as AppEnvironment
import unnamed.BaseViewModel
import unnamed.ChatNotifier
import unnamed.ImmutableList2
import unnamed.ImmutableListFactory
import unnamed.StreamSource
import unnamed.viewModelCoroutineScope

class HomeViewModel(
    private val defaultDispatcher: ChatNotifier,
    private val homePageRepository: HomePageRepository,
    private val badgeStatusRepository: StreamSource,
    private val environment: AppEnvironment,
    private val preference: SessionVolatilePreferenceType
) : BaseViewModel() {
    /**
     * Must stay above state, because state's initializer reads pagesFlow and property initializers
     * run in declaration order; moved below, combineTuple would receive null.
     */
    private val pagesFlow = buildPagesFlow()

    /**
     * Raw selection, which can exceed the page count after the list shrinks; state clamps it again
     * when reading it.
     */
    private val pageIndex = MutableStateFlow(0)
    /**
     * Set only by commitPageIndex and clearPendingIndex and passed to Content2 as the pending
     * index; null means nothing is committed.
     */
    private val committedIndex = MutableStateFlow<Int?>(null)

    val state =
        combineTuple(
            pagesFlow,
            pageIndex,
            committedIndex,
            homePageRepository
                .observeHasShownTutorial()
        ).map { (pages, index, pendingIndex, hasSeenTutorial) ->
            if (pages.isEmpty()) {
                // Also reached when every page was filtered out or produced no item.
                NoContent
            } else {
                // Clamped only for display, while pageIndex keeps its own value: index 5 with
                // three pages gives 2. The isEmpty branch guarantees lastIndex is at least 0,
                // which coerceIn needs.
                val normalizedIndex = index.coerceIn(0, pages.lastIndex)
                Content2(
                    normalizedIndex,
                    pendingIndex,
                    pages,
                    hasSeenTutorial.not()
                )
            }
        }.stateIn(
            viewModelCoroutineScope,
            SharingStarted.WhileSubscribed(5000),
            NoContent
        )

    /**
     * First filtering stage, by region only: Japan keeps every type and Korea drops four,
     * preserving input order.
     */
    private fun filterHomePages(pages: List<HomePage>): ImmutableList2<HomePage> =
        ImmutableListFactory.empty<HomePage>()
            .builder()

            .apply {
                for (page in pages) when (environment.region) {
                    Region.Japan ->
                        when (page.type) {
                            HomePage.Type.Pickup, HomePage.Type.SearchGrouping, HomePage.Type.SearchNormal,
                            HomePage.Type.RealMind, HomePage.Type.Community, HomePage.Type.ShotDate,
                            HomePage.Type.GroupTalk, HomePage.Type.Prompt, HomePage.Type.WebView,
                            HomePage.Type.Unknown -> add(page)
                        }
                    // Some page types are not offered in Korea.
                    Region.Korea ->
                        when (page.type) {
                            HomePage.Type.SearchGrouping, HomePage.Type.ShotDate, HomePage.Type
                                .GroupTalk, HomePage.Type.Prompt -> Unit
                            HomePage.Type.Pickup, HomePage.Type.SearchNormal, HomePage.Type.RealMind,
                            HomePage.Type.Community, HomePage.Type.WebView, HomePage.Type.Unknown -> add(page)
                        }
                }
            }.build()

    // Last valid page index of the shown content, or null while there is no content.
    private fun currentPageIndex() = (state.value as? Content2)?.pages?.lastIndex?.takeIf { it >= 0 }

    /**
     * Second stage maps each surviving page to a ListItem in order; only SearchGrouping and
     * Community carry the computed badges, every other item gets NoBadge.
     */
    private fun buildPages(
        pages: List<HomePage>,
        searchGroupingBadge: ListItem.Badge,
        communityBadge: ListItem.Badge
    ): ImmutableList2<ListItem> {
        return ImmutableListFactory.empty<ListItem>()
            .builder()

            .apply {
                for (page in pages) {
                    val item = when (page.type) {
                        HomePage.Type.Pickup -> ListItem.Pickup(page.id, page.title, NoBadge)
                        HomePage.Type.SearchGrouping -> ListItem.SearchGrouping(page.id, page.title, searchGroupingBadge)
                        HomePage.Type.SearchNormal -> ListItem.SearchNormal(page.id, page.title, NoBadge)
                        HomePage.Type.RealMind -> ListItem.RealMind(page.id, page.title, NoBadge)
                        HomePage.Type.Community -> ListItem.Community(page.id, page.title, communityBadge)
                        HomePage.Type.ShotDate -> ListItem.ShotDate(page.id, page.title, NoBadge)
                        HomePage.Type.GroupTalk -> ListItem.GroupTalk(page.id, page.title, NoBadge)
                        // Prompt items appear only while the region's prompt toggle is enabled,
                        // checked again on every rebuild.
                        HomePage.Type.Prompt -> if (environment.region.toggle.promptFeature().isEnabled()) ListItem.Prompt(page.id, page
                            .title, NoBadge) else null
                        // These types can pass the region filter but never become items.
                        HomePage.Type.WebView,
                        HomePage.Type.Unknown -> null
                    }

                    if (item != null) {
                        add(item)
                    }
                }
            }.build()
    }

    /**
     * Rebuilds the whole list whenever any of the three sources emits; no list is produced until
     * each source has emitted once.
     */
    private fun buildPagesFlow() =
        combineTuple(
            badgeStatusRepository.stream(),
            homePageRepository.observe(),
            preference.observe(LastSearchGroupingShownAt, 0L)
        ).transform { (badgeStatus, homePages, lastSearchGroupingShownAt) ->
            val communityBadge =
                when (badgeStatus.hasCommunityBadge()) {
                    true -> Dot
                    false -> NoBadge
                }
            // The stored value is an epoch day defaulting to 0, so the dot shows until
            // shownSearchGrouping saves today's day. It is hidden only for that calendar day, in
            // the device's default time zone.
            val searchGroupingBadge =
                when (LocalDate.ofEpochDay(lastSearchGroupingShownAt) == LocalDate.now()) {
                    true -> NoBadge
                    false -> Dot
                }
            val result =
                withContext(defaultDispatcher) {
                    buildPages(filterHomePages(homePages), searchGroupingBadge, communityBadge)
                }

            emit(result)
        }

    /**
     * Ignored while state holds NoContent; otherwise selectPage(10) with four pages selects index
     * 3.
     */
    private fun updatePageIndex(new: Int) {
        val max = currentPageIndex() ?: return
        pageIndex.update { new.coerceIn(0..max) }
    }

    fun selectPage(index: Int) {
        updatePageIndex(index)
    }

    /**
     * Saving today's epoch day flows back through pagesFlow and turns the SearchGrouping badge
     * into NoBadge.
     */
    fun shownSearchGrouping() {
        viewModelCoroutineScope.launch {
            preference.save(LastSearchGroupingShownAt, LocalDate.now().toEpochDay())
        }
    }

    /**
     * The stored flag reaches state through observeHasShownTutorial, switching the tutorial field
     * in Content2 to false.
     */
    fun shownTutorial() {
        viewModelCoroutineScope.launch {
            homePageRepository.setHasShownTutorial(true)
        }
    }

    /**
     * Snapshots the current selection; later page changes do not alter the committed value.
     */
    fun commitPageIndex() {
        committedIndex.update { pageIndex.value }
    }

    /**
     * Waits up to 3000 ms for the first Content2. On timeout targetIndex is null and the page
     * stays; otherwise the index is clamped again by updatePageIndex.
     */
    fun <T : ListItem> changePageIfPossible(targetPage: KClass<T>) {
        viewModelCoroutineScope.launch {
            val targetIndex =
                withContext(defaultDispatcher) {
                    withTimeoutOrNull(3000) {
                        state.filterIsInstance(Content2::class).first().indexOf(targetPage)
                    }
                }

            targetIndex?.let(::updatePageIndex)
        }
    }

    fun clearPendingIndex() {
        committedIndex.update { null }
    }

    /**
     * On the last page the index stays: with three pages, 2 + 1 clamps back to 2.
     */
    fun nextPage() {
        val max = currentPageIndex() ?: return
        pageIndex.update { (it + 1).coerceIn(0..max) }
    }

    /**
     * Results reach the screen only through homePageRepository.observe() in pagesFlow, not through
     * a return value.
     */
    fun load() {
        viewModelCoroutineScope.launch {
            homePageRepository.load()
        }
    }

    fun loadIfEmpty() {
        viewModelCoroutineScope.launch {
            homePageRepository.loadIfEmpty()
        }
    }

    /**
     * Goes through updatePageIndex, so it is also ignored while there is no content.
     */
    fun resetPage() {
        updatePageIndex(0)
    }

    /**
     * On the first page the index stays at 0 after clamping.
     */
    fun previousPage() {
        val max = currentPageIndex() ?: return
        pageIndex.update { (it - 1).coerceIn(0..max) }
    }

    companion object
}
