/*
 * Leaves the syncing contract abstract except select, which ignores the global AppState selector
 * and wraps the local PhotoRequestState selector.
 */
package unnamed

import jp.garrator.android.pairs.photo.request.presentation.PhotoRequestState

abstract class RequestSelectorMapper : StateSyncer<PhotoRequestState, AppState, PhotoRequestState, Action2> {
    override fun select(
        localSelector: Selector<PhotoRequestState>,
        globalSelector: Selector<AppState>
    ): Selector<PhotoRequestState> {
        return LocalSelectorWrapper(localSelector)
    }
}
