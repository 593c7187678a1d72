/*
 * Drives a sort-order picker: it loads sort items through the use case, merges the loading, item
 * and error flows into one UI state, and sends one-shot actions to the screen through a shared
 * flow. Loading starts in init, so the first collector may already see a load in progress. Each
 * tap is logged to analytics and then either opens the premium page or applies the chosen id
 * through the repository, whose outcome is emitted as an updated or failed action.
 */
package jp.garrator.android.pairs.searchcondition.ui.sort

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zhuinden.flowcombinetuplekt.combineTuple
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.searchcondition.data.SearchSortTypeRepository
import jp.garrator.android.pairs.searchcondition.domain.SearchSortTypeUseCase
import jp.garrator.android.pairs.searchcondition.ui.SearchOption
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AnalyticsListener
import unnamed.EventController
import unnamed.SearchSortOpenPremiumAction
import unnamed.SearchSortTypeAction
import unnamed.SearchSortTypeActionFailed
import unnamed.SearchSortTypeActionUpdated
import unnamed.SearchSortTypeItem

internal class SearchSortTypeViewModel(
    private val searchSortTypeRepository: SearchSortTypeRepository,
    private val searchSortTypeUseCase: SearchSortTypeUseCase,
    private val analyticsLogHandler: EventController,
    private val analyticsService: AnalyticsListener,
) : ViewModel() {

    /**
     * No replay or buffer is configured, so an action emitted while nothing collects sortRequests
     * is lost, not delivered later.
     */
    private val sortRequestChannel = MutableSharedFlow<SearchSortTypeAction>()
    val sortRequests = sortRequestChannel.asSharedFlow()

    private val loadingState = MutableStateFlow(false)
    private val itemsState = MutableStateFlow<ImmutableList<SearchSortTypeItem>>(emptyList<SearchSortTypeItem>().toImmutableList())
    private val errorState = MutableStateFlow<Throwable?>(null)

    /**
     * This runs before uiState is initialized and uses only the three state flows above, so it
     * must stay below their declarations.
     */
    init {
        loadSortItems()
    }

    /**
     * WhileSubscribed(5_000) keeps the combined flow running for five seconds after the last
     * collector leaves, so a brief resubscribe reuses it; until the first mapping arrives,
     * collectors see the not-loading NoneState seed.
     */
    val uiState = combineTuple(loadingState, itemsState, errorState)
        .map { (isLoading, items, error) ->
            SearchSortTypeUiState(
                isLoading = isLoading,
                content = when {
                    // The error is consulted only when the list is empty: if a reload fails after
                    // items were shown, the old items stay and IdealState is kept.
                    items.isEmpty() -> {
                        if (error == null) {
                            SearchSortTypeUiState.SearchSortTypeContent.NoneState
                        } else {
                            SearchSortTypeUiState.SearchSortTypeContent.ErrorState
                        }
                    }
                    else -> SearchSortTypeUiState.SearchSortTypeContent.IdealState(items = mapToUiItems(items))
                }
            )
        }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            SearchSortTypeUiState(
                isLoading = false,
                content = SearchSortTypeUiState.SearchSortTypeContent.NoneState,
            )
        )

    private fun openPremiumLp() {
        analyticsLogHandler.handleEvent(EventParameter.TapEventParameter.SearchNormalSortPremiumOptionLpButton)

        viewModelScope.launch {
            sortRequestChannel.emit(SearchSortOpenPremiumAction)
        }
    }

    private fun mapToUiItems(
        items: ImmutableList<SearchSortTypeItem>
    ): ImmutableList<SearchSortTypeUiState.SortItem> {
        // An item is eligible unless it requires premium and its own flag is false; for example
        // requiresPremium true with the flag false gives isEligible false and PremiumOption, which
        // onSortItemClick routes to the premium page.
        return items.map { item ->
            SearchSortTypeUiState.SortItem(
                itemId = item.type.id,
                itemName = item.type.name,
                isSelected = item.type.isSelected,
                isEligible = !item.type.isPremiumOnly || item.isEligibleForPremiumSearchCondition,
                highlightType = if (item.type.isPremiumOnly) {
                    SearchOption.PremiumOption
                } else {
                    SearchOption.NoneOption
                },
            )
        }.toImmutableList()
    }

    fun loadSortItems() {
        // Skip while a load is already in progress
        if (loadingState.value) return
        viewModelScope.launch {
            try {
                loadingState.update { true }
                // getSortItems yields a Result; getOrThrow rethrows a failure so the catch stores
                // it in errorState, while itemsState keeps its previous list.
                val items = async {
                    searchSortTypeUseCase.getSortItems()
                }.await().getOrThrow()
                itemsState.update { items }
                // A successful load clears any earlier error so the UI leaves ErrorState.
                errorState.update { null }
            } catch (e: Throwable) {
                errorState.update { e }
            } finally {
                // Runs on success, failure or cancellation, so the guard above never stays stuck
                // on true.
                loadingState.update { false }
            }
        }
    }

    fun onSortItemClick(item: SearchSortTypeUiState.SortItem) {
        analyticsService.onEvent(Event.Action2.SearchNormal.UpdateSortOrder(item.itemId))
        // Only ineligible premium items open the premium page; every other tap, including eligible
        // premium items, applies the sort id.
        if (!item.isEligible && item.highlightType == SearchOption.PremiumOption) {
            openPremiumLp()
        } else {
            updateSortOrder(item.itemId)
        }
    }

    fun updateSortOrder(sortId: Long) {
        viewModelScope.launch {
            // getOrDefault(false) treats a failed Result the same as a false result, so both emit
            // the failed action.
            val updated = searchSortTypeRepository
                .applySortId(sortId)
                .getOrDefault(false)
            if (updated) {
                sortRequestChannel.emit(SearchSortTypeActionUpdated)
            } else {
                sortRequestChannel.emit(SearchSortTypeActionFailed)
            }
        }
    }
}
