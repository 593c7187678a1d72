/*
 * What the welcome screen shows: whether a sign-in is under way (and whether it can be dismissed
 * while it loads), and whether the terms and conditions are shown.
 */
package unnamed

data class WelcomeUiState(
    val displayDismissButton: Boolean = false,
    val isLoading: Boolean = false,
    val displayTermsAndConditions: Boolean = false,
)
