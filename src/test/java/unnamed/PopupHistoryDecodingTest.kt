/*
 * The popup history's items decode by their type field (TypedSerializerSelector): bottom sheets,
 * rewards and deep links to their responses, a type this version doesn't know to
 * PopupUnknownResponse; a reward's subtype info decodes by its own type (MissionPolymorphicSerializer).
 * The Json settings are the ones SessionModule gives the app's Retrofit.
 */
package unnamed

import jp.garrator.android.pairs.core.main.popup.value.SubtypeInfo
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PopupHistoryDecodingTest {

    private val json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
    }

    private val image = """{"url": "https://example.com/a.png", "width": 10, "height": 20}"""

    @Test
    fun itemsDecodeByTheirTypeAndRewardsBySubtype() {
        val history = json.decodeFromString(
            PopupHistory.serializer(),
            """{"items": [
                {"type": "bottom_sheet", "id": 1, "uuid": "b", "was_displayed": false, "title": "T",
                 "description": "D", "image": $image, "primary_button": {"title": "OK", "deeplink": "app://ok"}},
                {"type": "reward", "id": 2, "uuid": "r", "reward_type": "like", "was_displayed": false,
                 "subtype_info": {"type": "profile_mission", "subtitle": "S"}, "title": "R", "image": $image},
                {"type": "reward", "id": 3, "uuid": "e", "reward_type": "like", "was_displayed": true,
                 "subtype_info": {}, "title": "E", "image": $image},
                {"type": "run_deeplink", "id": 4, "deeplink": "app://run", "was_displayed": false},
                {"type": "coupon", "id": 5}
            ]}""",
        )
        val items = history.items
        assertEquals("", (items[0] as BottomSheetResponse).toBottomSheet().subtitle)
        assertEquals(SubtypeInfo.ProfileMission("S"), (items[1] as RewardResponse).toReward().subtypeInfo)
        assertEquals(SubtypeInfo.Empty, (items[2] as RewardResponse).toReward().subtypeInfo)
        assertEquals("app://run", (items[3] as RunDeeplinkResponse).toRunDeeplink().deeplink)
        assertTrue(items[4] === PopupUnknownResponse)
    }
}
