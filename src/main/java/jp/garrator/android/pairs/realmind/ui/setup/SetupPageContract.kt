/*
 * UI state for the setup pages, with lookups that treat an unselected or out-of-range index as no
 * page.
 */
package jp.garrator.android.pairs.realmind.ui.setup

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class RealMindSetupUiState(
    val isLoading: Boolean = false,
    val pageUiStates: ImmutableList<Indicator> = persistentListOf(),
    // -1 while no page is selected
    val pageIndex: Int = -1,
    val showCloseButton: Boolean = false,
    val shouldShowDismissConfirm: Boolean = false,
) {
    val currentPage: Indicator?
        get() = pageAt(pageIndex)

    /**
     * Any negative index, including the -1 marker, gives null, as does an index past the end:
     * index 2 with two pages gives null.
     */
    fun pageAt(index: Int): Indicator? {
        if (index < 0) return null
        return pageUiStates.getOrNull(index)
    }

    val isCurrentPageLoading: Boolean
        get() = currentPage?.isLoading() ?: false

    interface Indicator {
        fun isLoading(): Boolean
        fun isReady(): Boolean
    }
}
