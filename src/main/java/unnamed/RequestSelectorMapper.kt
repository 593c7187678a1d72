package unnamed

import jp.garrator.android.pairs.photo.request.presentation.PhotoRequestState

abstract class RequestSelectorMapper : StateSyncer<PhotoRequestState> {
    override fun createSelector(
        localSelector: Selector<PhotoRequestState>,
        globalSelector: Selector<PhotoRequestState>
    ): Selector<PhotoRequestState> {
        return LocalSelectorWrapper(localSelector)
    }
}
