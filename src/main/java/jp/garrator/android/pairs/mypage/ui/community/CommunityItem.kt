/*
 * Immutable row data for one community entry, visible only within this file.
 */
package jp.garrator.android.pairs.mypage.ui.community

private data class CommunityItem(
    val id: Long,
    val communityIconUrl: String,
    val isPickup: Boolean,
    val communityName: String,
)
