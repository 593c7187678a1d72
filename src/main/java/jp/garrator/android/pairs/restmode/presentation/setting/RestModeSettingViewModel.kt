/*
 * Loads the rest-mode status once from the repository into a state flow; if that load succeeds,
 * every later change to the enabled flag is saved back through the repository. After loading,
 * updateIsEnabled is the only writer, and it changes only the content state, so toggles made while
 * loading or after an error are dropped.
 */
package jp.garrator.android.pairs.restmode.presentation.setting

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.RestModeSettingRepository
import androidx.lifecycle.viewModelScope

class RestModeSettingViewModel(
    private val restModeSettingRepository: RestModeSettingRepository,
) : BaseViewModel() {

    private val _stateFlow = MutableStateFlow<RestModeSettingState>(RestModeSettingState.LoadingState)
    val stateFlow: StateFlow<RestModeSettingState> = _stateFlow

    init {
        // The collector below keeps this coroutine running for the scope's lifetime;
        // distinctUntilChanged skips repeated values, and collectLatest cancels a save still
        // running when a newer value arrives.
        viewModelScope.launch {
            _stateFlow.value = restModeSettingRepository.fetchStatus().fold(
                onSuccess = { RestModeSettingState.ContentState(it) },
                onFailure = { RestModeSettingState.ErrorState },
            )

            (_stateFlow.value as? RestModeSettingState.ContentState)?.let {
                // Skip the freshly loaded state so only later changes are saved.
                stateFlow.filterIsInstance<RestModeSettingState.ContentState>().drop(1).map { it.isEnabled }
                    .distinctUntilChanged()
                    .collectLatest { restModeSettingRepository.updateStatus(it) }
            }
        }
    }

    /**
     * Setting the current value again produces an equal ContentState, which the state flow does
     * not re-emit.
     */
    fun updateIsEnabled(value: Boolean) = _stateFlow.update { currentState ->
        when (currentState) {
            is RestModeSettingState.ContentState -> currentState.copy(isEnabled = value)
            RestModeSettingState.LoadingState, RestModeSettingState.ErrorState -> currentState
        }
    }
}
