/*
 * Holds one-shot UI events; here, a toast that names a community the user just joined.
 */
package jp.garrator.android.pairs.community.ui.category

sealed class CommunityTopSuggestCategoryAction {
    data class ShowCommunityJoinedToast(val communityName: String) : CommunityTopSuggestCategoryAction()
}
