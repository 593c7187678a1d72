/*
 * UI state for the setup pages, with lookups that treat an unselected or out-of-range index as no
 * page.
 */
package jp.garrator.android.pairs.realmind.ui.setup

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class SetupPageContract(
    val isLoading: Boolean = false,
    val pageUiStates: ImmutableList<PageState> = persistentListOf(),
    // -1 while no page is selected
    val pageIndex: Int = -1,
    val showCloseButton: Boolean = false,
    val shouldShowDismissConfirm: Boolean = false,
) {
    val currentPage: PageState?
        get() = pageAt(pageIndex)

    /**
     * Any negative index, including the -1 marker, gives null, as does an index past the end:
     * index 2 with two pages gives null.
     */
    fun pageAt(index: Int): PageState? {
        if (index < 0) return null
        return pageUiStates.getOrNull(index)
    }

    val isCurrentPageLoading: Boolean
        get() = currentPage?.isLoading ?: false

    interface PageState {
        val isLoading: Boolean
        val isReady: Boolean

        /** The page after the survey list: reaching it submits the answers (see RealMindSetupActivity). */
        data object Complete : PageState {
            override val isLoading = false
            override val isReady = true
        }

        /** No page yet (the view model's current page before the pages are built). */
        data object Initial : PageState {
            override val isLoading = true
            override val isReady = false
        }
    }
}
