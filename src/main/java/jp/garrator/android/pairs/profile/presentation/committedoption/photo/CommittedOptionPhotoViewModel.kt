/*
 * Builds the screen state for a photo-example dialog: the isFemale argument picks which
 * good-example drawable and which not-good example list are shown, and a flag tracks a
 * permission-denied snack bar. The argument is read once at construction, and then combine
 * re-emits a Success state each time showSnackBar or hideSnackBar changes the flag. Until a
 * collector subscribes, uiState holds Idle.
 */
package jp.garrator.android.pairs.profile.presentation.committedoption.photo

import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import unnamed.BaseViewModel
import unnamed.R
import unnamed.ViewModelFactory
import unnamed.notGoodPhotoExamplesForMan
import unnamed.notGoodPhotoExamplesForWoman
import unnamed.viewModelCoroutineScope

class CommittedOptionPhotoViewModel(
    savedState: SavedStateHandle
) : BaseViewModel() {

    private val savedStateHandle = savedState

    /**
     * Throws IllegalArgumentException during construction if the handle has no isFemale entry or
     * holds null for it.
     */
    private val isFemale = CommittedOptionPhotoDialogFragmentArgs.fromSavedStateHandle(savedStateHandle).isFemale

    private val permissionDeniedSnackBarShowing = MutableStateFlow(false)

    /**
     * flowOf emits its single value once, so only the snack bar flag drives later emissions.
     * MutableStateFlow drops equal values, so a repeated showSnackBar call emits nothing new.
     * stateIn keeps the upstream running for 5000 ms after the last collector leaves.
     */
    val uiState: StateFlow<UiState> = combine(
        flowOf(isFemale),
        permissionDeniedSnackBarShowing
    ) { isFemale, isPermissionDeniedSnackBarShowing ->
        UiState.Success(
            goodImageExample = if (isFemale) R.drawable.img_committed_option_photo_good_example_for_woman else R.drawable.img_committed_option_photo_good_example_for_man,
            notGoodExamples = if (isFemale) notGoodPhotoExamplesForWoman else notGoodPhotoExamplesForMan,
            isPermissionDeniedSnackBarShowing = isPermissionDeniedSnackBarShowing
        )
    }.stateIn(viewModelCoroutineScope, SharingStarted.WhileSubscribed(5000), UiState.Idle)

    fun hideSnackBar() {
        permissionDeniedSnackBarShowing.update { false }
    }

    fun showSnackBar() {
        permissionDeniedSnackBarShowing.update { true }
    }

    interface Factory : ViewModelFactory<CommittedOptionPhotoViewModel>
}
