/*
 * Base reducer for FavoriteState. transform casts the generic state and runs reduceState, which
 * hands this syncer and the state to StateSyncer.StateNormalizer and casts the result back.
 */
package jp.garrator.android.pairs.favorite.presentation

import unnamed.ProfileMarker
import unnamed.Selector
import unnamed.StateSyncer

abstract class FavoriteReducer : StateSyncer {
    override fun transform(state: ProfileMarker): ProfileMarker =
        reduceState(state as FavoriteState)

    /**
     * If the normalizer returns anything other than a FavoriteState, the final cast throws
     * ClassCastException.
     */
    fun reduceState(state: FavoriteState): FavoriteState =
        StateSyncer.StateNormalizer.normalizeState(
            syncer = this,
            state = state
        ) as FavoriteState

    // Only the local selector is used; the global one is ignored.
    override fun selectState(
        localSelector: Selector<FavoriteState>,
        globalSelector: Selector<FavoriteState>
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
