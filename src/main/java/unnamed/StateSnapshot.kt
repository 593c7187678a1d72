/*
 * The scope that the room detail's actions read (LocalSelectorProvider builds it from the local
 * RoomDetailState on each select): the detail's state as it is when the action runs.
 */
package unnamed

import jp.garrator.android.pairs.group_talk.presentation.room_detail.RoomDetailState

data class StateSnapshot(val state: RoomDetailState) : ProfileMarker
