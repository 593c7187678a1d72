/*
 * Holds the badge tabs and pages, both empty by default.
 */
package unnamed

data class ProfileStatusBadgeInfoScreenUiState(
    val tabs: List<BadgeUiModel> = listOf(),
    val pages: List<BadgePageUiModel> = listOf(),
)
