/*
 * Wraps the minimized group talk state for use by the UI.
 */
package unnamed

import jp.garrator.android.pairs.group_talk.minimized.value.GroupTalkMinimizedState

data class GroupTalkMinimizedUiState(
    val minimizedState: GroupTalkMinimizedState,
)
