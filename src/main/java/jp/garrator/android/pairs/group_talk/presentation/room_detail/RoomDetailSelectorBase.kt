/*
 * Base for state syncers of RoomDetailState whose selector wraps the local state source in a
 * LocalSelectorProvider.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_detail

import unnamed.Selector
import unnamed.StateSyncer

abstract class RoomDetailSelectorBase : StateSyncer<RoomDetailState> {

    // Only the local selector is used; the global one is ignored.
    override fun createSelector(
        localSelector: Selector<out RoomDetailState>,
        globalSelector: Selector<out RoomDetailState>
    ) = LocalSelectorProvider(localSelector)

}
