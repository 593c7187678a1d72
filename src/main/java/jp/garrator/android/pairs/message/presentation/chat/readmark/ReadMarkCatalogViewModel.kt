/*
 * Builds the read-mark catalog screen state by combining the observed current user with three
 * private flows: the loading flag, the fetched catalogs and the selected catalog. The init block
 * fetches the catalogs once, stores them on success and clears the loading flag whether the fetch
 * succeeds or fails. Item clicks pass through onCatalogClick to onCatalogClicked, which logs
 * premium taps and matches the clicked item back to its raw catalog by id. The resulting state is
 * shared in viewModelScope while it has subscribers.
 */
package jp.garrator.android.pairs.message.presentation.chat.readmark

import androidx.lifecycle.viewModelScope
import jp.garrator.android.pairs.core.main.legacy.android.entity.PairsStoreCatalog
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.EventController
import unnamed.MeRepository2
import unnamed.PairsStoreGateway
import unnamed.ReadMarkCatalogUiState

internal class ReadMarkCatalogViewModel(
    meRepository: MeRepository2,
    pairsStoreUseCase: PairsStoreGateway,
    private val analyticsLogHandler: EventController,
) : BaseViewModel() {
    private val isLoading = MutableStateFlow(false)
    private val catalogs = MutableStateFlow<List<PairsStoreCatalog>>(listOf())
    private val selectedCatalog = MutableStateFlow<PairsStoreCatalog?>(null)
    /**
     * Stored as a field, so every emitted state carries this same lambda instance instead of a new
     * one per recomputation.
     */
    private val onCatalogClick: (ReadMarkCatalogItem) -> Unit = { catalog ->
        onCatalogClicked(catalog)
    }

    /**
     * This recomputes whenever any of the four inputs emits. combine waits until each input has
     * emitted once, so until observeMe emits, collectors see the empty initial state.
     */
    val uiState: StateFlow<ReadMarkCatalogUiState> =
        combine(
            meRepository.observeMe(),
            isLoading,
            catalogs,
            selectedCatalog,
        ) { me, isLoading, catalogs, selectedCatalog ->
            ReadMarkCatalogUiState(
                isLoading = isLoading,
                pointBalance = me.pointBalance,
                catalogs = catalogs.map { catalog ->
                    // The premium catalog has a different id for each gender
                    when (me.gender) {
                        // For example, a male user's "premium" catalog becomes Premium, while a
                        // "ladys" catalog is mapped as Normal with its stock and prices. A female
                        // user gets the reverse.
                        Gender.Male -> {
                            if (catalog.id == "premium") {
                                ReadMarkCatalogItem.Premium(
                                    id = catalog.id,
                                    gender = me.gender,
                                )
                            } else {
                                ReadMarkCatalogItem.Normal(
                                    id = catalog.id,
                                    countToExchange = catalog.stock,
                                    requiredPoint = catalog.pricePoint,
                                    savedPoint = catalog.economicalPrice,
                                )
                            }
                        }
                        Gender.Female -> if (catalog.id == "ladys") {
                            ReadMarkCatalogItem.Premium(
                                id = catalog.id,
                                gender = me.gender,
                            )
                        } else {
                            ReadMarkCatalogItem.Normal(
                                id = catalog.id,
                                countToExchange = catalog.stock,
                                requiredPoint = catalog.pricePoint,
                                savedPoint = catalog.economicalPrice,
                            )
                        }
                    }
                }.toPersistentList(),
                selectedCatalog = selectedCatalog,
                onCatalogClick = onCatalogClick,
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = ReadMarkCatalogUiState(),
        )

    init {
        viewModelScope.launch {
            // If the fetch fails, catalogs stays empty, so the state shows no items and loading is
            // false.
            isLoading.value = true
            pairsStoreUseCase.fetchReadMarkCatalogs()
                .onSuccess {
                    catalogs.value = it
                    isLoading.value = false
                }
                .onFailure {
                    isLoading.value = false
                }
        }
    }

    private fun onCatalogClicked(catalog: ReadMarkCatalogItem) {
        if (catalog is ReadMarkCatalogItem.Premium) {
            // Only premium taps are logged, and the log is sent before the selection changes.
            analyticsLogHandler.handleEvent(EventParameter.TapEventParameter.ReadMarkPremiumOptionLpButton)
        }

        // The selection stores the raw catalog found by id, not the UI item. If no fetched catalog
        // has that id, the selection becomes null.
        selectedCatalog.value = catalogs.value.firstOrNull { catalog.id == it.id }
    }
}
