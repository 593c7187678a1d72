/*
 * The legacy community campaign list: the server's answer decodes with its snake_case keys, and
 * CampaignRepository3 (through CommunityCampaignRepository2) hands it on as the domain list, each entry
 * mapped in order (dates parsed, is_join as a flag) beside the one background image URL.
 */
package unnamed

import io.reactivex.Observable
import java.time.ZonedDateTime
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class LegacyCommunityCampaignListTest {

    private fun campaign(id: Long, isJoin: Int) = """{"community_id": $id, "community_campaign_code": "c$id",
        "campaign_id": "k$id", "reason": "r", "status": 1, "banner_image": "b", "background_image": "g",
        "feature_banner_image": "f", "start_at": "2026-01-0${id}T10:00:00+09:00", "end_at": "2026-02-01T10:00:00+09:00",
        "is_join": $isJoin, "photo_url": "p", "title": "T$id", "title_text_color": "#000000",
        "description_text_color": "#111111", "community_banner_image": "cb"}"""

    @Test
    fun campaignsComeInOrderWithTheirBackground() {
        val response = Json.decodeFromString(
            LegacyCommunityCampaignListResponse.serializer(),
            """{"instances": [${campaign(2, 1)}, ${campaign(1, 0)}], "background_image_url": "https://example.com/bg.png"}""",
        )
        val service = object : CommunityCampaignRepository2.CampaignService {
            override fun fetchCampaigns(): Observable<LegacyCommunityCampaignListResponse> = Observable.just(response)
        }

        val list = CampaignRepository3(CommunityCampaignRepository2(service)).campaigns.blockingFirst()

        assertEquals("https://example.com/bg.png", list.backgroundImageUrl)
        assertEquals(listOf(2L, 1L), list.campaigns.map { it.communityId })
        assertEquals(listOf(true, false), list.campaigns.map { it.isJoin })
        assertEquals(ZonedDateTime.parse("2026-01-02T10:00:00+09:00"), list.campaigns[0].startAt)
    }
}
