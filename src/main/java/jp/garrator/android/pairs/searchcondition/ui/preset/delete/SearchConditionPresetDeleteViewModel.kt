/*
 * Holds the state of the delete-preset dialog and runs the deletion. The preset id and name come
 * from the saved state handle. The name is copied into the UI state when the view model is
 * created. Both buttons end by emitting Dismissed on a shared flow with no replay, so the screen
 * must be collecting events when a button is pressed, or the event is lost.
 */
package jp.garrator.android.pairs.searchcondition.ui.preset.delete

import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.searchcondition.domain.SearchConditionRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.SearchConditionPresetDeleteUiState
import unnamed.ViewModelFactory4
import unnamed.getViewModelCoroutineScope

class SearchConditionPresetDeleteViewModel(
    private val savedStateHandle: SavedStateHandle,
    searchConditionRepository: SearchConditionRepository
) : BaseViewModel() {

    private val repository = searchConditionRepository

    private val args = SearchConditionPresetDeleteDialogArgs.fromSavedStateHandle(savedStateHandle)

    private val mutableUiState = MutableStateFlow(
        SearchConditionPresetDeleteUiState(isDeleting = false, target = "")
    )
    val uiState = mutableUiState.asStateFlow()

    private val mutableEvents = MutableSharedFlow<UiEvent>()
    val events = mutableEvents.asSharedFlow()

    init {
        // The state starts with an empty target and is filled with the launch argument's name
        // here.
        mutableUiState.update { it.copy(target = args.launchArg.name) }
    }

    fun onNegativeButtonClicked() {
        getViewModelCoroutineScope().launch {
            mutableEvents.emit(UiEvent.Dismissed)
        }
    }

    fun onPositiveButtonClicked() {
        // Ignores further positive clicks while a deletion is marked in progress.
        if (mutableUiState.value.isDeleting) {
            return
        }
        // The steps run in order: mark deleting, delete by id, emit Dismissed, then clear the
        // flag, so the dialog is only dismissed after deletePreset returns.
        getViewModelCoroutineScope().launch {
            mutableUiState.update { it.copy(isDeleting = true) }
            repository.deletePreset(args.launchArg.id)
            mutableEvents.emit(UiEvent.Dismissed)
            mutableUiState.update { it.copy(isDeleting = false) }
        }
    }

    interface Factory : ViewModelFactory4<SearchConditionPresetDeleteViewModel>
}
