/*
 * Defines the two changes to the user-rating display, each mapping any current state to a new one:
 * a reset to loading, and a replacement of the ratings.
 */
package jp.garrator.android.pairs.group_talk.presentation.user_rating

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.UserRating
import unnamed.LocalTransformer

sealed class UserRatingAction : LocalTransformer<UserRatingState, UserRatingState> {
    object ResetRatings : UserRatingAction() {
        override fun transform(state: UserRatingState): UserRatingState {
            // The incoming state's data is ignored, so any state, Empty included, becomes the
            // shared Loading object.
            return state.loading
        }
    }

    data class Update(
        val ratingIdToPercent: Map<UserRating.ID, Int>,
    ) : UserRatingAction() {
        override fun transform(state: UserRatingState): UserRatingState {
            // An empty map hides the display rather than showing it with no ratings.
            return state.withRatings(ratingIdToPercent)
        }
    }
}
