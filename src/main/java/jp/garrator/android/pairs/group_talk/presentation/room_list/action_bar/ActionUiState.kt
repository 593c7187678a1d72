/*
 * Pairs one action bar button with its current tooltip, which is null when none is shown.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list.action_bar

data class ActionUiState(
  val item: GroupTalkActionBarItem,
  val tooltip: GroupTalkActionBarItem.Tooltip?,
) {
  override fun toString(): String = "GroupTalkActionUiState(item=$item, tooltip=$tooltip)"
}
