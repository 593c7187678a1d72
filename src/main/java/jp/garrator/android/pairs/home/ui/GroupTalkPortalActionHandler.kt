/*
 * Wraps HomeFragment.onGroupTalkPortalUiAction as a function value, passing each group talk portal
 * action to the fragment unchanged.
 */
package jp.garrator.android.pairs.home.ui

import unnamed.GroupTalkRoomListAction as GroupTalkPortalUiAction

class GroupTalkPortalActionHandler(private val fragment: HomeFragment) : (GroupTalkPortalUiAction) -> Unit {
    override fun invoke(action: GroupTalkPortalUiAction) {
        fragment.onGroupTalkPortalUiAction(action)
    }
}
