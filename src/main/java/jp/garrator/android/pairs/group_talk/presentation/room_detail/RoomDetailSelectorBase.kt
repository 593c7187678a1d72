/*
 * Base for state syncers of RoomDetailState whose selector wraps the local state source in a
 * LocalSelectorProvider.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_detail

import unnamed.AppState
import unnamed.StateSnapshot
import unnamed.Selector
import unnamed.StateSyncer

abstract class RoomDetailSelectorBase : StateSyncer<RoomDetailState, AppState, StateSnapshot, GroupTalkRoomDetailViewModel.Action2> {

    // Only the local selector is used; the global one is ignored.
    override fun select(
        localSelector: Selector<RoomDetailState>,
        globalSelector: Selector<AppState>
    ) = LocalSelectorProvider(localSelector)

}
