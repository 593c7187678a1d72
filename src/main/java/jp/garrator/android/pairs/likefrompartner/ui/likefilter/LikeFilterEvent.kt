/*
 * One-off events of the like-filter sheet: expand it (sent when the residence page opens).
 */
package jp.garrator.android.pairs.likefrompartner.ui.likefilter

sealed interface LikeFilterEvent {
    data object ExpandBottomSheet : LikeFilterEvent
}
