/*
 * What the ongoing talk's merged actions (SelectorMerger) read: the talk's UI state together with
 * the app's logged-in state, which holds the group talk's reaction info (CombinedSelector builds it).
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkReactionInfo

data class PartnerSelection(
    val uiState: PartnerUiState,
    val loggedInState: PartnerState.LoggedInState,
) : ProfileMarker {
    val reactionInfo: GroupTalkReactionInfo? get() = loggedInState.domain.reactionInfo
}
