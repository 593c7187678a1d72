/*
 * Defines the closed set of transitions for the favorite screen: each action's reduceState takes
 * the current FavoriteState and returns the next one. Most actions act only on a PartnerListState
 * and return any other state unchanged, so sending them before a list state exists does nothing.
 * ToRefresh and ToInitialize apply to every state. Actions without data are singleton objects,
 * while those carrying fetched values are data classes that keep them private.
 */
package jp.garrator.android.pairs.favorite.presentation

import unnamed.LocalTransformer

/**
 * Being sealed, all actions are declared here, so a when over PresentationAction can be exhaustive
 * without an else branch.
 */
internal sealed class PresentationAction: LocalTransformer<FavoriteState, FavoriteState> {
    override fun transform(local: FavoriteState): FavoriteState = reduceState(local)

    abstract fun reduceState(state: FavoriteState): FavoriteState

    /**
     * コンテンツ更新開始
     */
    object ToRefresh: PresentationAction() {
        override fun reduceState(state: FavoriteState): FavoriteState {
            // No subtype check here, so any state is passed to toEmpty.
            return state.toEmpty()
        }
    }

    /**
     * エラー時に直前まで取得していた状態に戻す
     */
    object ToRestore : PresentationAction() {
        override fun reduceState(state: FavoriteState): FavoriteState {
            // Only a list state goes through toError; any other state is returned as the same
            // object.
            return if (state is FavoriteState.PartnerListState) {
                state.toError()
            } else {
                state
            }
        }
    }

    /**
     * コンテンツ更新完了
     */
    data class ToIdeal(
            private val totalCount: Int,
            private val offset: Int,
            private val contents: List<FavoriteState.FavoriteContent>
    ): PresentationAction() {
        override fun reduceState(state: FavoriteState): FavoriteState {
            return if (state is FavoriteState.PartnerListState) {
                // The page values pass through as given; for example, ToIdeal(50, 20, twenty
                // items) forwards 50, 20 and the list, but on a non-list state all three are
                // dropped.
                state.withContents(totalCount, offset, contents)

            } else {
                state
            }
        }
    }

    /**
     * 追加データ取得中
     */
    object ToFetchNext: PresentationAction() {
        override fun reduceState(state: FavoriteState): FavoriteState {
            return if (state is FavoriteState.PartnerListState) {
                // Maps a list state through toIdeal; other states stay as they are.
                state.toIdeal()

            } else {
                state
            }
        }
    }


    data class ToInitialize(
            private val isShowInactive: Boolean,
            private val totalCount: Int,
            private val offset: Int,
            private val contents: List<FavoriteState.FavoriteContent>
            ): PresentationAction() {
        override fun reduceState(state: FavoriteState): FavoriteState {
            // Applies to any state, always with false as the first argument and the action's own
            // isShowInactive.
            return state.toIdeal(false, isShowInactive, totalCount, offset, contents)
        }
    }

    object ToRetry: PresentationAction() {

        override fun reduceState(state: FavoriteState): FavoriteState {
            return if (state is FavoriteState.PartnerListState) {
                // Only a list state is moved on through toLoading.
                state.toLoading()
            } else {
                state
            }
        }
    }

    object ToClear: PresentationAction() {

        override fun reduceState(state: FavoriteState): FavoriteState {
            return if (state is FavoriteState.PartnerListState) {
                // Maps a list state through asRefresh; other states pass through untouched.
                state.asRefresh()
            } else {
                state
            }
        }
    }

    /**
     * As a data class, two instances with the same flag are equal.
     */
    data class ToUpdateUserActive(private val isShowInactive: Boolean): PresentationAction() {

        override fun reduceState(state: FavoriteState): FavoriteState {
            return if (state is FavoriteState.PartnerListState) {
                // The flag is applied only to a list state.
                state.withShowInactive(isShowInactive)
            } else {
                state
            }
        }
    }

}
