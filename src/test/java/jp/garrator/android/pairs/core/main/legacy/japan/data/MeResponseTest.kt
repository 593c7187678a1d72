/*
 * The server's answer for the signed-in user turned into the user the app keeps: flags read from
 * 0/1, statuses from their ids, dates from ISO text, and the nested images, settings and plans.
 */
package jp.garrator.android.pairs.core.main.legacy.japan.data

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.MeType
import jp.garrator.android.pairs.core.main.legacy.java.value.AgeProofStatus
import jp.garrator.android.pairs.core.main.legacy.java.value.PrivateModeType
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Decodes a server answer and follows it through MeSchema into Me.
 */
class MeResponseTest {
    /**
     * snake_case keys with 0/1 flags and numeric status ids. "new_plan" is a plan name outside the
     * known set, and "unknown_key" matches no field.
     */
    private val json = """
        {"id": "u1", "age": 30, "gender": "F", "nickname": "Aki", "birthday": "1994-04-01",
         "created_at": "2024-01-01T00:00:00+09:00", "date_to_give_like": "2024-01-02T00:00:00+09:00",
         "age_proof_status": 1, "paid_status": 0, "premium_status": 1, "private_mode_status": 1,
         "private_mode_active_status": 1, "pairs_token": "token", "plans": ["female_premium", "new_plan"],
         "point_log": {"instance": {"balance": 5}, "next_expiration_date": ""},
         "setting": {"friends_updated_at": "2024-01-01T00:00:00+09:00", "pickup_possible_date": "2024-01-01T00:00:00+09:00",
                     "pickup_push_at": "09:00", "updated_at": "2024-01-01T00:00:00+09:00", "like_push": 1},
         "images": [{"id": 3, "image_type": 1, "review_status": 1, "sort": 0, "url": "main.png"}],
         "unknown_key": true}
    """

    @Test
    fun becomesTheUserTheAppKeeps() {
        // ignoreUnknownKeys is needed because of "unknown_key": without it, kotlinx.serialization
        // rejects the input. The user is read from the stored copy made by toMeSchema, not
        // straight from the response.
        val me = Json { ignoreUnknownKeys = true }.decodeFromString(MeResponse.serializer(), json).toMeSchema().toMe()
        // Gender "F" becomes Female.
        assertEquals(Gender.Female, me.gender)
        // age_proof_status 1 becomes Verified.
        assertEquals(AgeProofStatus.Verified, me.ageProofStatus)
        assertTrue(me.isLadies())
        // paid_status 0 becomes false.
        assertFalse(me.paidStatus)
        // Both private flags set to 1 give Enabled, the same rule that MeTest checks.
        assertEquals(PrivateModeType.Enabled, me.privateMode)
        // The unknown plan "new_plan" becomes UNKNOWN; it is neither dropped nor an error.
        assertEquals(setOf(MeType.Plan.FEMALE_PREMIUM, MeType.Plan.UNKNOWN), me.plans)
        // The balance is read from the nested point_log.instance.
        assertEquals(5, me.pointBalance)
        // The setting flag like_push 1 becomes true.
        assertTrue(me.setting.likePush)
        // The image with image_type 1 is the one that mainImage returns.
        assertEquals("main.png", me.mainImage.url)
        // The birthday text is parsed as a date.
        assertEquals(1994, me.birthday.year)
    }
}
