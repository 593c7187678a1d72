/*
 * Stores the given swipe state first, then requests the swipe animation.
 */
package jp.garrator.android.pairs.likefrompartner.ui

internal suspend fun LikeFromPartnerFragment.collectSwipeState(
    swipeState: LikeFromPartnerFragment.SwipeState
) {
    setSwipeState(swipeState)
    animateSwipeRequested()
}
