/*
 * Holds age-verification description state; the defaults describe a loading, hidden state with no
 * text or link.
 */
package unnamed

data class AgeVerificationDescriptionUiState(
    val isLoading: Boolean = true,
    val isVisible: Boolean = false,
    val description: String? = null,
    val linkText: String? = null,
    val linkUrl: String? = null,
    val isSelfieVerificationP3Target: Boolean = true
)
