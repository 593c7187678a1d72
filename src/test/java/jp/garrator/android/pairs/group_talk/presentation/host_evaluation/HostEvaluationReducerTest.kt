// The group talk host evaluation's store: a loaded host starts an empty selection, ratings are
// ticked and unticked only while the selection is idle, clearing for the post holds the ticks but
// offers nothing to submit, and a reset makes the held selection idle again.
package jp.garrator.android.pairs.group_talk.presentation.host_evaluation

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.infra.api.response.user.SimilarPartnerListResponse
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class HostEvaluationReducerTest {
    // A host as the server lists one (the reducers only carry it).
    private val host: Partner = Json.decodeFromString(
        SimilarPartnerListResponse.serializer(),
        """{"partners": [{"id": "h1", "account_status": 1, "age": 33, "chemistry": 0, "distance_id": 1, "gender": "M",
            "is_new": false, "last_login_id": 1, "nickname": "Host", "residence_country_id": 1, "residence_state_id": 13, "debugging_info": {"user_id": 1},
            "images": [], "states": {"community_campaign_id": 0, "free_like_status": false, "in_community_campaign": false,
            "necessary_point_at_like_message": 0, "necessary_point_at_look": 0, "necessary_point_at_look_message": 0,
            "commit_membership_status": 0}}]}""",
    ).partners.single().toPartner()

    @Test
    fun ratingsAreTickedOnlyWhileIdleAndAPendingPostOffersNothingToSubmit() {
        assertSame(RatingSelection.Empty, HostEvaluationReducer.UpdateSelection(1, true).transform(RatingSelection.Empty))

        val loaded = HostEvaluationReducer.ToInitialized(host).transform(RatingSelection.Empty)
        assertEquals(emptySet<Int>(), loaded.selectedRatingIds)
        assertFalse(loaded.hasSelectedRatings)

        val ticked = HostEvaluationReducer.UpdateSelection(3, true).transform(
            HostEvaluationReducer.UpdateSelection(1, true).transform(loaded)
        )
        assertEquals(setOf(1, 3), ticked.selectedRatingIds)
        assertEquals(setOf(1), HostEvaluationReducer.UpdateSelection(3, false).transform(ticked).selectedRatingIds)

        val posting = HostEvaluationReducer.Clear.transform(ticked)
        assertTrue(posting is RatingSelection.HostSelection.Loading)
        assertEquals(setOf(1, 3), posting.selectedRatingIds)
        assertFalse(posting.hasSelectedRatings)
        assertSame(posting, HostEvaluationReducer.UpdateSelection(5, true).transform(posting))

        val reset = HostEvaluationReducer.Reset.transform(posting)
        assertEquals(RatingSelection.HostSelection.Ideal(host, setOf(1, 3)), reset)
    }
}
