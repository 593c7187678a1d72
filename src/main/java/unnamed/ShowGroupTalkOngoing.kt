package unnamed

import jp.garrator.android.pairs.group_talk.minimized.value.GroupTalkMinimizedState

/**
 * A group talk event carrying the minimized Display2 status to show.
 */
internal data class ShowGroupTalkOngoing(val status: GroupTalkMinimizedState.RoomState) : GroupTalkEvent
