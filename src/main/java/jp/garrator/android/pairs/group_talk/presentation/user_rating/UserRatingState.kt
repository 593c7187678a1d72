/*
 * Models the user-rating display as either Empty or one of three Display2 states. The loading and
 * withRatings helpers are reached from any state and always return a Display2.
 */
package jp.garrator.android.pairs.group_talk.presentation.user_rating

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.UserRating
import unnamed.ProfileMarker

sealed class UserRatingState : ProfileMarker {
    val loading: Display2.Loading
        get() = Display2.Loading

    fun withRatings(ratingIdToPercent: Map<UserRating.ID, Int>): Display2 {
        // An empty map yields Hidden, so Ideal is never built without entries; a map holding one
        // rating at 80 gives Ideal with that single entry.
        return when (ratingIdToPercent.isEmpty()) {
            true -> {
                Display2.Hidden
            }
            else -> {
                Display2.Ideal(ratingIdToPercent)
            }
        }
    }

    /**
     * Neither helper returns Empty, because it sits outside Display2.
     */
    object Empty : UserRatingState()

    sealed class Display2 : UserRatingState() {
        object Hidden : Display2()

        object Loading : Display2()

        data class Ideal(
            val ratingIdToPercent: Map<UserRating.ID, Int>,
        ) : Display2()
    }
}
