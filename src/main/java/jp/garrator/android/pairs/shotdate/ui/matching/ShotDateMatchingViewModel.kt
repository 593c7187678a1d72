/*
 * Holds the matching screen's UI state and sets it by asking the user-state repository to reset
 * its status. The state moves from Initializing to Ideal on success or to Error on failure, and
 * observers see it only through a read-only StateFlow.
 */
package jp.garrator.android.pairs.shotdate.ui.matching

import androidx.lifecycle.viewModelScope
import jp.garrator.android.pairs.shotdate.domain.repository.ShotDateUserStateRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.BaseViewModel

class ShotDateMatchingViewModel(
    private val userStateRepository: ShotDateUserStateRepository,
) : BaseViewModel() {

    private var state: MutableStateFlow<ShotDateMatchingUiState> =
        MutableStateFlow(ShotDateMatchingUiState.Initializing)

    init {
        // Runs on creation, and callers can run initialize again to retry.
        initialize()
    }

    fun observeState(): StateFlow<ShotDateMatchingUiState> = state.asStateFlow()

    fun initialize() {
        viewModelScope.launch {
            // Re-emitting Initializing matters on a retry, since the state may still be Error from
            // the previous attempt.
            state.emit(ShotDateMatchingUiState.Initializing)
            userStateRepository.resetStatus().onSuccess {
                state.emit(ShotDateMatchingUiState.Ideal)
            }.onFailure {
                state.emit(ShotDateMatchingUiState.Error)
            }
        }
    }
}
