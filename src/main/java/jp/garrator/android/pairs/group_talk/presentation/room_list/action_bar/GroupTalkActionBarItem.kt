/*
 * Lists the action bar buttons, each with an icon and a title resource id, while the nested
 * Tooltip lists texts that can be attached to an action.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list.action_bar

import unnamed.IconResources
import unnamed.ResourceIds6
import unnamed.StringResources2

enum class GroupTalkActionBarItem(
  val icon: Int,
  val title: Int,
) {
  HostMotivation(
    icon = ResourceIds6.SECOND_ID,
    title = StringResources2.hostMotivationTitle,
  ),
  Search(
    icon = IconResources.searchIcon,
    title = StringResources2.searchTitle,
  ),
  ;

  enum class Tooltip(
    val text: Int,
  ) {
    NewUserRating(StringResources2.newUserRatingTooltip),
  }
}
