/*
 * Defines the transitions that move a paged list state between loading, refreshing, content, empty
 * and error, each a LocalTransformer of ListState. Most variants change only a ListContent and
 * return any other state unchanged.
 */
package jp.garrator.android.pairs.approaching.presentation

import unnamed.LocalTransformer

sealed class Transition2 : LocalTransformer<ListState, ListState> {
    data object ToLoading : Transition2() {
        override fun transform(state: ListState): ListState {
            // Any state that is not ListContent is returned as is, so this request has no effect
            // until content exists.
            if (state !is ListState.ListContent) return state
            return state.toLoading()
        }
    }

    data class ToInitialize(
        private val isShowInactive: Boolean,
        private val offset: Int,
        private val contents: List<ListState.LikeFromMeContent>,
        private val totalCount: Int,
    ) : Transition2() {
        /**
         * Unlike most variants, this one applies to any ListState. It always passes isRefresh =
         * false and rebuilds the state from the given offset, contents and totalCount.
         */
        override fun transform(state: ListState): ListState = state.toIdeal(
            isRefresh = false,
            isShowInactive = isShowInactive,
            offset = offset,
            contents = contents,
            totalCount = totalCount,
        )
    }

    data object ToRefresh : Transition2() {
        override fun transform(state: ListState): ListState {
            if (state !is ListState.ListContent) return state
            return state.toRefreshLoading()
        }
    }

    data object ToEmpty : Transition2() {
        /**
         * Applies to every ListState, not only ListContent.
         */
        override fun transform(state: ListState): ListState = state.toEmpty()
    }

    data object ToError : Transition2() {
        override fun transform(state: ListState): ListState {
            if (state !is ListState.ListContent) return state
            return state.toError()
        }
    }

    data object ToIdealFromLoading : Transition2() {
        override fun transform(state: ListState): ListState {
            if (state !is ListState.ListContent) return state
            return state.toIdeal()
        }
    }

    data class ToIdeal(
        private val offset: Int,
        private val contents: List<ListState.LikeFromMeContent>,
        private val totalCount: Int,
    ) : Transition2() {
        override fun transform(state: ListState): ListState {
            if (state !is ListState.ListContent) return state
            // Replaces the page data with the given offset, contents and totalCount, while
            // withShowInactive and the other settings keep their current values.
            return state.withContents(
                offset = offset,
                contents = contents,
                totalCount = totalCount,
            )
        }
    }

    data class ToUpdateUserActive(private val isShowInactive: Boolean) : Transition2() {
        override fun transform(state: ListState): ListState {
            if (state !is ListState.ListContent) return state
            return state.withShowInactive(isShowInactive)
        }
    }
}
