// The top screen's tab badges: the Incoming tab counts unread likes and visitors, the Message tab
// marks new messages, the Other tab counts notifications; rest mode hides the Incoming badge and
// the counts that rest mode keeps quiet.
package jp.garrator.android.pairs.top.ui

import android.content.Context
import android.os.Looper
import java.lang.reflect.Proxy
import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeResponse
import jp.garrator.android.pairs.core.main.legacy.java.value.BadgeType
import jp.garrator.android.pairs.core.main.navigation.TopTab
import jp.garrator.android.pairs.infra.preference.SessionVolatilePreference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.BadgeCount
import unnamed.CountStore
import unnamed.EnabledStateSource
import unnamed.Endpoint
import unnamed.Environment2
import unnamed.FacebookConfig
import unnamed.MeRepository

@RunWith(RobolectricTestRunner::class)
class BadgesViewModelTest {
    /**
     * The JSON holds only the fields MeResponse needs; ignoreUnknownKeys lets extra fields
     * through. It is then mapped through the schema into the domain Me.
     */
    private val me = Json { ignoreUnknownKeys = true }.decodeFromString(
        MeResponse.serializer(),
        """{"id": "u1", "age": 30, "gender": "M", "nickname": "Aki", "birthday": "1994-04-01",
            "created_at": "2024-01-01T00:00:00+09:00", "date_to_give_like": "2024-01-02T00:00:00+09:00",
            "point_log": {"instance": {"balance": 0}, "next_expiration_date": ""},
            "setting": {"friends_updated_at": "2024-01-01T00:00:00+09:00", "pickup_possible_date": "2024-01-01T00:00:00+09:00",
                        "pickup_push_at": "09:00", "updated_at": "2024-01-01T00:00:00+09:00"}}""",
    ).toMeSchema().toMe()

    /**
     * A dynamic proxy implements MeRepository. Only observeMe answers, with a one-value flow of
     * me; any other method throws, so the test fails loudly if the view model calls anything else.
     */
    private val meRepository = Proxy.newProxyInstance(MeRepository::class.java.classLoader, arrayOf(MeRepository::class.java)) { _, method, _ ->
        if (method.name == "observeMe") flowOf(me) else throw UnsupportedOperationException(method.name)
    } as MeRepository

    /**
     * The nullable rest-mode state starts at false and is switched later in the test. It serves as
     * both the enabled state and the answer to fetchEnabled.
     */
    private val restMode = MutableStateFlow<Boolean?>(false)

    @Test
    fun eachTabShowsItsBadgeAndRestModeHidesTheQuietOnes() {
        val badges = CountStore()
        val preference = SessionVolatilePreference(
            RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE)
        )
        // The environment is filled with blank strings and loopback endpoints; nothing in this
        // test reaches the network.
        val viewModel = BadgesViewModel(
            Environment2(
                Region.Japan, "test", FacebookConfig("", ""), "", "", "",
                Endpoint("http://127.0.0.1/", "http://127.0.0.1/", "http://127.0.0.1/", "http://127.0.0.1/", "http://127.0.0.1/"),
                "", "", "", "",
            ),
            meRepository,
            badges,
            preference,
            object : EnabledStateSource {
                override val enabledState = restMode
                // A null state counts as false here.
                override suspend fun fetchEnabled() = Result.success(restMode.value == true)
            },
        )
        // A collector on Main.immediate keeps badges subscribed for the whole test. Its work runs
        // on the main looper, which the test advances by idling.
        CoroutineScope(Dispatchers.Main.immediate).launch { viewModel.badges.collect {} }

        // Incoming is 2 likes plus 1 visitor, giving 3. The single message shows as a plain new
        // mark, not a count. Other is 2 info plus 1 community campaign plus 4 weekly reports,
        // giving 7.
        badges.setStatus(
            BadgeCount(mapOf(BadgeType.Like to 2, BadgeType.Visitor to 1, BadgeType.Message to 1,
                BadgeType.Info to 2, BadgeType.CommunityCampaign to 1, BadgeType.PairsReportWeekly to 4)),
            false,
        )
        // Idling the main looper runs the queued collection, so the badge value is updated before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(
            mapOf(TopTab.Incoming to TopState.NumberState(3), TopTab.Message to TopState.NewState, TopTab.Other to TopState.NumberState(7)),
            viewModel.badges.value.badgesByTab,
        )

        // With rest mode on, the Incoming entry disappears. Other falls from 7 to 2: only the 2
        // info remain, since 7 − 1 − 4 = 2 drops the community campaign and the weekly reports.
        restMode.value = true
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(
            mapOf(TopTab.Message to TopState.NewState, TopTab.Other to TopState.NumberState(2)),
            viewModel.badges.value.badgesByTab,
        )
    }
}
