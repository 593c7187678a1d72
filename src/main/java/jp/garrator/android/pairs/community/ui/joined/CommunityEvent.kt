/*
 * Holds one-shot screen events; the only one carries a community name.
 */
package jp.garrator.android.pairs.community.ui.joined

sealed class CommunityEvent {
    data class ShowCommunityJoinedToast(val communityName: String): CommunityEvent()
}
