/*
 * Confirmation screen state, starting with an empty photo and not loading.
 */
package jp.garrator.android.pairs.committed_option.single_verification.presentation

data class SingleVerificationConfirmationScreenUiState(
    val photoSection: ImageResult = ImageResult.Empty,
    val isLoading: Boolean = false
)
