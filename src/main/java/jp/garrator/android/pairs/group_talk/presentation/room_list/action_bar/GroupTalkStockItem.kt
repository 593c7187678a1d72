/*
 * The ticket stocks that the group talk action bar counts, in the order the bar shows them (the
 * action bar's lists are indexed by ordinal). Each has its icon and title; the icon keeps its own
 * colours. Written from its callers (ActionBarUiState, GroupTalkActionBar, the room list view model).
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list.action_bar

import androidx.compose.ui.graphics.Color
import unnamed.IconResources
import unnamed.StringResources2

enum class GroupTalkStockItem(
  val icon: Int,
  val title: Int,
  val iconTint: Color = Color.Unspecified,
) {
  TalkTicket(IconResources.talkTicket, StringResources2.talkTicketTitle),
  ReactionTicket(IconResources.reactionTicket, StringResources2.reactionTicketTitle),
}
