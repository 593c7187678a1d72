/*
 * Shows the minimized group talk overlay in dark theme colors when the state is Display, and
 * nothing when it is Idle. A tap hands the displayed state back to the view model.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.group_talk.minimized.presentation.groupTalkMinimize
import jp.garrator.android.pairs.group_talk.minimized.value.GroupTalkMinimizedState
import unnamed.PairsTheme

internal class MinimizedViewComposeContent(
    private val state: GroupTalkMinimizedState,
    private val fragment: GroupTalkRoomListFragment
) {

    @Composable
    fun Content() {
        PairsTheme.applyTheme(colors = PairsTheme.getDarkColors()) {
            // The click lambda is remembered per fragment and state, so each new Display state
            // gets a lambda that passes that state.
            when (state) {
                is GroupTalkMinimizedState.Idle -> {
                    // Nothing is shown while idle.
                }
                is GroupTalkMinimizedState.Display -> groupTalkMinimize(
                    state = state,
                    horizontalPadding = 24.dp,
                    bottomPadding = 144.dp,
                    onClick = remember(fragment, state) { { fragment.viewModel.onMinimizedClicked(state) } }
                )
            }
        }
    }
}
