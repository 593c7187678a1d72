/*
 * Defines the transitions that move a paged list state between loading, refreshing, content, empty
 * and error, each a LocalTransformer variant. Every variant has a transform typed on ListState and
 * a generic override that casts its input to ListState and casts the result back to S. The generic
 * entry point therefore only works when the value passed in really is a ListState. Most variants
 * change only a ListContent and return any other state unchanged.
 */
package jp.garrator.android.pairs.approaching.presentation

import unnamed.LocalTransformer
import unnamed.ProfileMarker

sealed class Transition2 : LocalTransformer {
    data object ToLoading : Transition2() {
        fun transform(state: ListState): ListState {
            // Any state that is not ListContent is returned as is, so this request has no effect
            // until content exists.
            if (state !is ListState.ListContent) return state
            return state.toLoading()
        }

        override fun <S> transform(s: S): S where S : ProfileMarker {
            return transform(s as ListState) as S
        }
    }

    data class ToInitialize(
        private val isShowInactive: Boolean,
        private val offset: Int,
        private val contents: List<ListState.LikeFromMeContent>,
        private val totalCount: Int,
    ) : Transition2() {
        /**
         * Unlike most variants, this one applies to any ListState. It always passes isOnlyNew =
         * false and rebuilds the state from the given offset, contents and totalCount.
         */
        fun transform(state: ListState): ListState = state.toIdeal(
            isOnlyNew = false,
            isShowInactive = isShowInactive,
            offset = offset,
            contents = contents,
            totalCount = totalCount,
        )

        override fun <S> transform(s: S): S where S : ProfileMarker {
            return transform(s as ListState) as S
        }
    }

    data object ToRefresh : Transition2() {
        fun transform(state: ListState): ListState {
            if (state !is ListState.ListContent) return state
            return state.toRefreshLoading()
        }

        override fun <S> transform(s: S): S where S : ProfileMarker {
            return transform(s as ListState) as S
        }
    }

    data object ToEmpty : Transition2() {
        /**
         * Applies to every ListState, not only ListContent.
         */
        fun transform(state: ListState): ListState = state.toEmpty()

        override fun <S> transform(s: S): S where S : ProfileMarker {
            return transform(s as ListState) as S
        }
    }

    data object ToError : Transition2() {
        fun transform(state: ListState): ListState {
            if (state !is ListState.ListContent) return state
            return state.toError()
        }

        override fun <S> transform(s: S): S where S : ProfileMarker {
            return transform(s as ListState) as S
        }
    }

    data object ToIdealFromLoading : Transition2() {
        fun transform(state: ListState): ListState {
            if (state !is ListState.ListContent) return state
            return state.toIdealFromLoading()
        }

        override fun <S> transform(s: S): S where S : ProfileMarker {
            return transform(s as ListState) as S
        }
    }

    data class ToIdeal(
        private val offset: Int,
        private val contents: List<ListState.LikeFromMeContent>,
        private val totalCount: Int,
    ) : Transition2() {
        fun transform(state: ListState): ListState {
            if (state !is ListState.ListContent) return state
            // Replaces the page data with the given offset, contents and totalCount, while
            // withShowInactive and the other settings keep their current values.
            return state.withContents(
                offset = offset,
                contents = contents,
                totalCount = totalCount,
            )
        }

        override fun <S> transform(s: S): S where S : ProfileMarker {
            return transform(s as ListState) as S
        }
    }

    data class ToUpdateUserActive(private val isShowInactive: Boolean) : Transition2() {
        fun transform(state: ListState): ListState {
            if (state !is ListState.ListContent) return state
            return state.withShowInactive(isShowInactive)
        }

        override fun <S> transform(s: S): S where S : ProfileMarker {
            return transform(s as ListState) as S
        }
    }
}
