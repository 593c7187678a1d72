/*
 * Turns the repository's accessibility settings flow into UI state and sends button-shape toggles
 * back to the repository. toggleButton never edits state itself; the new value shows up only when
 * observeSettings emits again.
 */
package jp.garrator.android.pairs.setting.ui.accessibility

import jp.garrator.android.pairs.core.main.data.repository.AccessibilityRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.AccessibilityUiState
import unnamed.BaseViewModel
import unnamed.viewModelCoroutineScope

class AccessibilitySettingsViewModel(
    private val repository: AccessibilityRepository,
) : BaseViewModel() {
    val state =
        repository
            .observeSettings()
            .map { AccessibilityUiState(settings = it) }
            .stateIn(
                scope = viewModelCoroutineScope,
                started = SharingStarted.WhileSubscribed(5_000),
                initialValue = AccessibilityUiState(),
            )

    fun toggleButton() {
        viewModelCoroutineScope.launch {
            repository.toggleButtonShapeEnabled()
        }
    }
}
