/*
 * Runs a two-step picker in which the user chooses a date area and then spots in that area, or
 * only spots when the screen arguments ask for that. At creation, load fetches areas and the spots
 * for the argument area in parallel and opens the matching step. From there, selectArea and
 * proceedToSpot move the user from areas to spots, reloadAreaState goes back, selectSpot toggles
 * spots, and submit saves the choice and emits a completion event. All screen data lives in one
 * state flow whose loading flag is set around each repository call, and the loaded areas are
 * cached separately for going back.
 */
package jp.garrator.android.pairs.shotdate.ui.areaspot

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.garrator.android.pairs.shotdate.domain.repository.ShotDateAreaSpotRepository
import jp.garrator.android.pairs.shotdate.ui.common.compose.selectArea
import jp.garrator.android.pairs.shotdate.ui.common.compose.selectSpot
import jp.garrator.android.pairs.shotdate.value.AreaId
import jp.garrator.android.pairs.shotdate.value.SpotId
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.ShotDateAreaItem
import unnamed.AreaSpotEvent
import unnamed.AreaSpotSubmitted
import unnamed.Logger
import unnamed.ShotDateSpotItem
import unnamed.SelectableItem
import unnamed.SpotSubmitted
import unnamed.ViewModelFactory

class ShotDateAreaSpotViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: ShotDateAreaSpotRepository,
) : ViewModel() {

    interface Factory : ViewModelFactory<ShotDateAreaSpotViewModel>

    /**
     * Read once from saved state; currentAreaId, currentSpotIds and openSpotOnly decide which step
     * opens and what starts selected.
     */
    private val args = ScreenArgs.fromSavedStateHandle(savedStateHandle)

    /**
     * Starts idle with Initial content; the load in init switches loading on straight away.
     */
    private val mutableState: MutableStateFlow<ScreenState> =
        MutableStateFlow(ScreenState(false, ScreenState.None()))
    internal val uiState: StateFlow<ScreenState> = mutableState.asStateFlow()

    /**
     * No replay, so an event emitted while nothing collects eventFlow is not seen by later
     * collectors.
     */
    private val events = MutableSharedFlow<AreaSpotEvent>()
    val eventFlow: SharedFlow<AreaSpotEvent> = events.asSharedFlow()

    val isLoading: Boolean
        get() = mutableState.value.loading

    // Loaded areas, kept so the area list can be rebuilt when going back from spot selection
    private val areas = MutableStateFlow(emptyList<ShotDateAreaItem>())

    init {
        load()
    }

    private fun load() {
        mutableState.update { it.copy(loading = true) }

        viewModelScope.launch {
            runCatching {
                // Both requests run at once, and getOrThrow turns a failed Result into an
                // exception so runCatching catches a failure from either. The spots are only shown
                // when openSpotOnly is set.
                val areas = async { repository.getAreas().getOrThrow() }
                val spots = async { repository.getSpots(args.currentAreaId).getOrThrow() }
                areas.await() to spots.await()
            }.onSuccess { (areaList: List<ShotDateAreaItem>, spotList: List<ShotDateSpotItem>) ->
                areas.emit(areaList)
                mutableState.update {
                    it.copy(
                        loading = false,
                        content = if (args.openSpotOnly) {
                            createSpotState(
                                spots = spotList,
                                selectedAreaId = args.currentAreaId,
                                selectedSpotIds = args.currentSpotIds.toList(),
                            )
                        } else {
                            createAreaState(
                                areas = areaList,
                                argAreaId = args.currentAreaId
                            )
                        }
                    )
                }
            }.onFailure {
                // Any failure of either request replaces the content with Error; retry runs the
                // whole load again.
                Logger.d(it)
                mutableState.update {
                    it.copy(
                        loading = false,
                        content = ScreenState.Error()
                    )
                }
            }
        }
    }

    fun selectArea(areaId: AreaId) {
        mutableState.update {
            val content = it.content
            when (content) {
                is ScreenState.UpdateDateArea -> {
                    // Acts only while the area list is shown; loadingState follows whether any
                    // area is now selected, the same rule createAreaState uses.
                    val state = content.areaState.selectArea(areaId)
                    content.areaState = state
                    content.loadingState = state.any { it.isEnable }
                    it.copy(
                        loading = false,
                        content = content,
                    )
                }
                else -> it
            }
        }
    }

    private fun createAreaState(areas: List<ShotDateAreaItem>, argAreaId: AreaId?): ScreenState.UpdateDateArea =
        ScreenState.UpdateDateArea().apply {
            // For example, areas [A, B] with argAreaId B give B selected and loadingState true,
            // while a null argAreaId leaves none selected and loadingState false.
            areaState = areas.map {
                SelectableItem(
                    identity = it.areaId,
                    value = it.name,
                    isEnable = it.areaId == argAreaId
                )
            }.toImmutableList()
            loadingState = areaState.any { it.isEnable }
        }

    fun reloadAreaState() {
        val areas = areas.value
        // An empty cache means no load has succeeded yet, so there is nothing to rebuild.
        if (areas.isEmpty()) {
            return
        }
        mutableState.update {
            when (val content = it.content) {
                is ScreenState.SelectDateSpot -> {
                    it.copy(
                        loading = false,
                        content = createAreaState(areas, content.selectedAreaId)
                    )
                }
                else -> it
            }
        }
    }

    fun selectSpot(spotId: SpotId) {
        mutableState.update {
            when (val content = it.content) {
                is ScreenState.SelectDateSpot -> {
                    // Acts only in the spot step; backButtonVisibleState becomes true once any
                    // spot is selected.
                    val state = content.spotsState.selectSpot(spotId)
                    content.spotsState = state
                    content.backButtonVisibleState = state.any { it.isEnable }
                    it.copy(
                        loading = false,
                        content = content,
                    )
                }
                else -> it
            }
        }
    }

    private fun createSpotState(
        spots: List<ShotDateSpotItem>,
        selectedAreaId: AreaId,
        selectedSpotIds: List<SpotId>?
    ): ScreenState.SelectDateSpot =
        ScreenState.SelectDateSpot(
            selectedAreaId = selectedAreaId,
            isVisibleBackButton = !args.openSpotOnly,
        ).apply {
            spotsState = spots.map {
                SelectableItem(
                    identity = it.spotId,
                    value = it.name,
                    isEnable = selectedSpotIds?.contains(it.spotId) == true
                )
            }.toImmutableList()
            backButtonVisibleState = spotsState.any { it.isEnable }
        }

    fun proceedToSpot() {
        // Only the first selected area is used; with none selected, or outside the area step, it
        // returns without loading.
        val selectedAreaId = when (val content = mutableState.value.content) {
            is ScreenState.UpdateDateArea -> content.areaState.firstOrNull { it.isEnable }?.identity
            else -> null
        } ?: return
        mutableState.update {
            it.copy(
                loading = true,
            )
        }
        viewModelScope.launch {
            repository.getSpots(selectedAreaId)
                .onSuccess { spots: List<ShotDateSpotItem> ->
                    mutableState.update {
                        it.copy(
                            loading = false,
                            content = createSpotState(
                                spots = spots,
                                selectedAreaId = selectedAreaId,
                                selectedSpotIds = args.currentSpotIds.takeIf {
                                    args.currentAreaId == selectedAreaId
                                }?.toList()
                            )
                        )
                    }
                }.onFailure {
                    // On failure the area list stays on screen and only the loading flag is
                    // cleared.
                    Logger.d(it)
                    mutableState.update {
                        it.copy(loading = false)
                    }
                }
        }
    }

    fun retry() {
        load()
    }

    /**
     * True only in the spot step of a screen not opened in spot-only mode.
     */
    val canSubmit: Boolean
        get() = when (mutableState.value.content) {
            is ScreenState.SelectDateSpot -> !args.openSpotOnly
            else -> false
        }

    fun submit() {
        val state = mutableState.value
        // Does nothing unless the spot step is showing; it does not consult canSubmit.
        val content = state.content as? ScreenState.SelectDateSpot ?: return
        mutableState.update { it.copy(loading = true) }
        val areaId = content.selectedAreaId
        // Selected items whose id is null are dropped from the saved list.
        val spotIds = content.spotsState.filter { it.isEnable }.map { it.identity }
        viewModelScope.launch {
            repository.saveAreaSpot(areaId = areaId, spotIds = spotIds)
                .onSuccess {
                    mutableState.update { it.copy(loading = false) }
                    // The event kind tells collectors which mode finished: spot-only or the full
                    // area and spot flow.
                    if (args.openSpotOnly) {
                        events.emit(SpotSubmitted)
                    } else {
                        events.emit(AreaSpotSubmitted)
                    }
                }.onFailure {
                    // A failed save leaves the selection on screen with loading off, so the user
                    // can submit again.
                    Logger.d(it)
                    mutableState.update { it.copy(loading = false) }
                }
        }
    }
}
