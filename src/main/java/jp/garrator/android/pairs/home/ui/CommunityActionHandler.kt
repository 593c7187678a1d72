/*
 * Adapts HomeFragment.onCommunityUiAction into a function value that passes each community action
 * straight to the fragment.
 */
package jp.garrator.android.pairs.home.ui

import jp.garrator.android.pairs.community.ui.top.TopAction2 as CommunityUiAction

class CommunityActionHandler(private val fragment: HomeFragment) : (CommunityUiAction) -> Unit {
    override fun invoke(action: CommunityUiAction) {
        fragment.onCommunityUiAction(action)
    }
}
