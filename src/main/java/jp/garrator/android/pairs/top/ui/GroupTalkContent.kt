/*
 * Renders the minimized group talk on the top screen and forwards its clicks to the activity's
 * minimized-group-talk handler. The constructor state must be a RoomState, because both the
 * rendering and the click path cast it to that type.
 */
package jp.garrator.android.pairs.top.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.group_talk.minimized.presentation.groupTalkMinimize
import jp.garrator.android.pairs.group_talk.minimized.value.GroupTalkMinimizedState
import jp.garrator.android.pairs.group_talk.minimized.value.GroupTalkMinimizedState.RoomState

/**
 * Compose content showing the minimized group talk on the top screen.
 */
class GroupTalkContent(
    private val state: GroupTalkMinimizedState,
    private val activity: TopActivity
) {
    @Composable
    operator fun invoke() {
        Content()
    }

    @Composable
    private fun Content() {
        // Padding is fixed at 8dp horizontally and 84dp at the bottom. The click lambda captures
        // the constructor state, not the room it receives.
        groupTalkMinimize(state = state as RoomState,
                horizontalPadding = 8.dp,
                bottomPadding = 84.dp,
                onClick = { roomState ->
                    onGroupTalkSelected(activity, state, roomState)
                })
    }

    // The clicked room is ignored; the state this content was built for is passed on.
    private fun onGroupTalkSelected(
        activity: TopActivity,
        state: GroupTalkMinimizedState,
        it: GroupTalkMinimizedState.RoomState
    ) {
        activity.groupTalkMinimizedOf().onMinimizedClicked(state as RoomState)
    }
}
