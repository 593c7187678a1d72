/*
 * Models the like-filter screen as loading, unavailable, error or an ideal state. The ideal state
 * carries the condition model, a loading flag and the open page. PageLevel gives each page a
 * priority: the top page is 0, and a state or multiple-selection page, which holds the filter it
 * edits, is 1.
 */
package jp.garrator.android.pairs.likefrompartner.ui.likefilter

sealed interface LikeFilterUiState {

    data object LoadingState : LikeFilterUiState {
        override fun toString(): String = "Loading"
    }

    data object UnavailableState : LikeFilterUiState {
        override fun toString(): String = "Unavailable"
    }

    data object ErrorState : LikeFilterUiState {
        override fun toString(): String = "Error"
    }

    data class IdealState(
        val uiCondition: LikeFilterConditionUiModel,
        val isLoading: Boolean,
        val page: PageLevel,
    ) : LikeFilterUiState {
        override fun toString(): String {
            return "Ideal(uiCondition=$uiCondition, isLoading=$isLoading, page=$page)"
        }
    }

    sealed interface PageLevel {
        val priority: Int

        data object TopPage : PageLevel {
            override val priority: Int = 0
            override fun toString(): String = "Top"
        }

        /**
         * The self-referencing bound ties target to a residence filter of its own concrete type,
         * and MultiplePage does the same for selection filters.
         */
        data class StatePage<T : LikeFilterCondition.ResidenceFilterBase<out T>>(
            val target: T,
        ) : PageLevel {
            override val priority: Int = 1
            override fun toString(): String = "State(target=$target)"
        }

        data class MultiplePage<T : LikeFilterCondition.SelectionFilter<out T>>(
            val target: T,
        ) : PageLevel {
            override val priority: Int = 1
            override fun toString(): String = "Multiple(target=$target)"
        }
    }
}
