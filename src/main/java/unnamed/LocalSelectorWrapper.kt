/*
 * Exposes a local PhotoRequestState selector as a separate Selector that forwards every select
 * call to it.
 */
package unnamed

import jp.garrator.android.pairs.photo.request.presentation.PhotoRequestState

class LocalSelectorWrapper internal constructor(private val localSelector: Selector<PhotoRequestState>) :
    Selector<PhotoRequestState> {
    override fun select(): PhotoRequestState {
        return localSelector.select()
    }
}
