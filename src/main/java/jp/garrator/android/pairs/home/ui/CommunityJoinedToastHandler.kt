/*
 * Turns a community view model's joined event into a text-only toast that shows the joined
 * message with the community's name.
 */
package jp.garrator.android.pairs.home.ui

import jp.garrator.android.pairs.community.ui.top.CommunityViewModel
import unnamed.ProfileAction
import unnamed.StringResources2
import unnamed.ToastPresenter

internal class CommunityJoinedToastHandler(
    private val fragment: HomeFragment,
) {
    fun handle(event: CommunityViewModel.UiEvent) {
        when (event) {
            is CommunityViewModel.UiEvent.ShowCommunityJoinedToast -> {
                // getString needs an attached fragment; communityName fills the resource's format
                // argument before the message is dispatched.
                ToastPresenter.show(
                    fragment.requireContext(),
                    ProfileAction.OnlyTextByStringAction(
                        text = fragment.getString(StringResources2.communityJoinedMessage, event.communityName),
                    ),
                )
            }
        }
    }
}
