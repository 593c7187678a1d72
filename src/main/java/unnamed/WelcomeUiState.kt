/*
 * What the welcome screen shows: whether a sign-in is under way (and whether it can be dismissed
 * while it loads), whether the terms and conditions are shown, whether the sign-in buttons show, and
 * whether the first of them (LINE) shows.
 */
package unnamed

data class WelcomeUiState(
    val displayDismissButton: Boolean = false,
    val isLoading: Boolean = false,
    val displayTermsAndConditions: Boolean = false,
    val shouldShowAuthButtons: Boolean = true,
    val isFacebookAvailable: Boolean = true,
)
