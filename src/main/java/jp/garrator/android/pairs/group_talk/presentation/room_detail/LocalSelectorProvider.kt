/*
 * Adapts a RoomDetailState selector into a StateSnapshot selector and calls the wrapped selector
 * again on every select.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_detail

import unnamed.Selector
import unnamed.StateSnapshot

class LocalSelectorProvider(
    private val localSelector: Selector<out RoomDetailState>
) : Selector<StateSnapshot> {

    override fun select(): StateSnapshot {
        return StateSnapshot(
            localSelector.select()
        )
    }

}
