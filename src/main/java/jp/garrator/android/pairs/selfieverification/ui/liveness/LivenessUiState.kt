/*
 * UI state for the consent screen: Initial before content is ready, and Ideal carrying the loading
 * flag plus the description and link to show.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness

sealed class LivenessUiState {
    data object Initial : LivenessUiState() {
        private val isLoading = true
    }
    
    data class Ideal(
        val isLoading: Boolean,
        val description: String,
        val linkText: String,
        val linkUrl: String,
    ) : LivenessUiState()
}
