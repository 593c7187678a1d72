/*
 * The real-mind recommend answer's screen state is picked from its "type" field: a listed type gives
 * its state, any other type the unknown state, and content items other than partners decode as
 * unknown items.
 */
package unnamed

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class RealMindRecommendResponseTest {

    private val json = Json { ignoreUnknownKeys = true }

    private fun decode(text: String): RealMindRecommendResponse =
        json.decodeFromString(RealMindRecommendResponse.serializer(), text)

    @Test
    fun picksTheScreenStateFromTheType() {
        assertEquals(
            RealMindRecommendResponse.NoData(remainingFreeLikeCount = 3, expirationTimeSeconds = 60),
            decode("""{"type":"no_data","remaining_free_like_count":3,"expiration_time":60}"""),
        )
        assertEquals(RealMindRecommendResponse.Finish(), decode("""{"type":"finish"}"""))
        assertEquals(RealMindRecommendResponse.UnknownResponse(1), decode("""{"type":"later","remaining_free_like_count":1}"""))
        assertEquals(
            RealMindRecommendResponse.Content(items = listOf(RealMindRecommendResponse.Content.Item.Unknown), maxUserCount = 5),
            decode("""{"type":"content","items":[{"type":"banner"}],"max_user_count":5}"""),
        )
    }
}
