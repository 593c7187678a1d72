/*
 * Describes the prompt my-page screen as immutable data: a state for each tab, two loading flags
 * and the current dialog trigger. Each TabState names its Tab and takes its index from that Tab. A
 * tab is shown either empty with a reason, as a grid of items, as none, or as an error.
 */
package jp.garrator.android.pairs.prompt.ui.mypage

import jp.garrator.android.pairs.core.resource.TextResource
import kotlinx.collections.immutable.ImmutableList
import unnamed.PromptThemeResource
import unnamed.StringIds

/**
 * The two flags are private and can be read only through isInitializing and isRefreshing; to
 * change them, make a new copy.
 */
data class PromptMyPageUiState(
    val tabPages: ImmutableList<TabState>,
    private val refreshing: Boolean,
    private val initializing: Boolean,
    val dialogTrigger: DialogTrigger,
) {

    /**
     * The indices are fixed, so NotAnswered is always 0 and Answered is always 1.
     */
    sealed class Tab {
        abstract val tabIndex: Int
        abstract val tab: TextResource

        data object NotAnswered : Tab() {
            override val tabIndex: Int = 0
            override val tab: TextResource = TextResource.ofResourceId(StringIds.notAnsweredTabLabel)
        }

        data object Answered : Tab() {
            override val tabIndex: Int = 1
            override val tab: TextResource = TextResource.ofResourceId(StringIds.answeredTabLabel)
        }
    }

    sealed class TabState {
        abstract val tab: Tab

        val tabIndex: Int
            get() = tab.tabIndex

        data class Empty(
            override val tab: Tab,
            val reason: TextResource,
        ) : TabState()

        /**
         * Grid is the only state that carries items, and the tab page content requires this state.
         */
        data class Grid(
            override val tab: Tab,
            val items: ImmutableList<Item>,
        ) : TabState()

        data class None(
            override val tab: Tab
        ) : TabState()

        data class Error(
            override val tab: Tab
        ) : TabState()
    }

    data class Item(
        val themeResource: PromptThemeResource,
        val isReviewing: Boolean,
        val answerId: Long?,
        val answer: String,
    )

    val isInitializing: Boolean
        get() = initializing

    val isRefreshing: Boolean
        get() = refreshing
}
