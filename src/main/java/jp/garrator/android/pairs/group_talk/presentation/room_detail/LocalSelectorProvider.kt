/*
 * Adapts a RoomDetailState selector into a LocalSelector selector and calls the wrapped selector
 * again on every provide.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_detail

import unnamed.LocalSelector
import unnamed.Selector

class LocalSelectorProvider(
    private val localSelector: Selector<out RoomDetailState>
) : Selector<LocalSelector> {

    override fun provide(): LocalSelector {
        return LocalSelector(
            localSelector.provide()
        )
    }

}
