/*
 * Idle comes before the first emission. Success holds the good-example drawable id, the not-good
 * examples and the snack bar flag.
 */
package jp.garrator.android.pairs.profile.presentation.committedoption.photo

import unnamed.PhotoExample
import unnamed.ReadOnlyList

sealed interface UiState {
    object Idle : UiState
    data class Success(
        val goodImageExample: Int,
        val notGoodExamples: ReadOnlyList<PhotoExample>,
        val isPermissionDeniedSnackBarShowing: Boolean
    ) : UiState
}
