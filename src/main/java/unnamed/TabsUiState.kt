/*
 * Models the tab screen's states as a sealed hierarchy that shares a default label style and is
 * not ready by default.
 */
package unnamed

sealed class TabsUiState : TabConfig {
    override val isReady: Boolean = false
    override val style = TabConfig.Style.Label(TabLabels.Default, false)

    data object Loading : TabsUiState()
    data object Error : TabsUiState()
    data class Ideal(
        val tabs: ImmutableList<TabItem>,
        val selected: ImmutableList<CommunitySelectionItemUiState>,
    ): TabsUiState() {
        // Ideal is ready only with at least three selected items; with two or fewer, isReady stays
        // false.
        override val isReady: Boolean
            get() = selected.size >= 3
    }
    data object None: TabsUiState()
}
