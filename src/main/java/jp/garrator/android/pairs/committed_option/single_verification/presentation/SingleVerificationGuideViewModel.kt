/*
 * Turns the navigation arguments into UI state and holds the snackbar visibility. The selection
 * position picks an entry from defaultTabs(). That entry's variant decides whether precautions are
 * shown.
 */
package jp.garrator.android.pairs.committed_option.single_verification.presentation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import unnamed.AssistedViewModelFactory
import unnamed.BaseViewModel
import unnamed.LabelVariant
import unnamed.SingleVerificationGuideUiState
import unnamed.defaultTabs

class SingleVerificationGuideViewModel(private val savedState: SavedStateHandle) : BaseViewModel() {

    private val args = SingleVerificationGuideFragmentArgs.fromSavedStateHandle(savedState)

    /**
     * proofDocumentSelectionPosition must be a valid index into defaultTabs(). It is read once
     * when the view model is built.
     */
    private val repository = defaultTabs()[
        args.proofDocumentSelectionPosition
    ]

    /**
     * flowOf emits the single selected entry. For example, BareLabel maps to maskingMessageVisible false,
     * while FilledLabel or OutlinedLabel map to true. stateIn shows the default state until that
     * mapping arrives. It keeps sharing for 5000 ms after the last collector leaves, so a brief
     * view recreation does not restart it.
     */
    val uiState = flowOf(repository)
        .map {
            SingleVerificationGuideUiState(
                maskingMessageVisible = when(it) {
                    LabelVariant.BareLabel -> false
                    LabelVariant.FilledLabel,
                    LabelVariant.OutlinedLabel -> true
                }
            )
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = SingleVerificationGuideUiState()
        )

    interface Factory : AssistedViewModelFactory<SingleVerificationGuideViewModel>

    /**
     * Only showSnackBar and dismissSnackBar can change this flag. The private setter blocks other
     * writers.
     */
    var isSnackBarVisible by mutableStateOf(false)
        private set

    fun dismissSnackBar() {
        isSnackBarVisible = false
    }

    fun showSnackBar() {
        isSnackBarVisible = true
    }
}
