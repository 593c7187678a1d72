/*
 * Base reducer for FavoriteState. transform runs reduceState, which hands this syncer and the
 * state to StateSyncer.StateNormalizer.
 */
package jp.garrator.android.pairs.favorite.presentation

import unnamed.AppState
import unnamed.Selector
import unnamed.StateSyncer

abstract class FavoriteReducer : StateSyncer<FavoriteState, AppState, FavoriteState, LikeFavoriteViewModel.Action2> {
    override fun transform(state: FavoriteState): FavoriteState =
        reduceState(state)

    fun reduceState(state: FavoriteState): FavoriteState =
        StateSyncer.StateNormalizer.normalizeState(
            `this` = this,
            state = state
        )

    // Only the local selector is used; the global one is ignored.
    override fun select(
        localSelector: Selector<FavoriteState>,
        globalSelector: Selector<AppState>
    ): Selector<FavoriteState> =
        LocalSelector(local = localSelector)

    /**
     * The out projection lets a selector of any FavoriteState subtype stand in as
     * Selector<FavoriteState>, since select only forwards the call.
     */
    class LocalSelector internal constructor(
        private val local: Selector<out FavoriteState>
    ) : Selector<FavoriteState> {
        override fun select(): FavoriteState = local.select()
    }
}
