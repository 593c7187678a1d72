// The group talk user-rating reducer: new ratings show, no ratings hide the display, a reset
// shows loading.
package jp.garrator.android.pairs.group_talk.presentation.user_rating

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.UserRating
import jp.garrator.android.pairs.group_talk.presentation.user_rating.UserRatingState.Display2
import org.junit.Assert.assertEquals
import org.junit.Test

class UserRatingActionTest {

    @Test
    fun ratingsShowAndNoRatingsHide() {
        val ratings = mapOf(UserRating.ID(1) to 80)
        assertEquals(Display2.Ideal(ratings), UserRatingAction.Update(ratings).transform(UserRatingState.Empty))
        assertEquals(Display2.Hidden, UserRatingAction.Update(emptyMap()).transform(Display2.Ideal(ratings)))
        assertEquals(Display2.Loading, UserRatingAction.ResetRatings.transform(Display2.Ideal(ratings)))
    }
}
