// The group-talk waiting room (GroupTalkWaitingActivity.createIntent, as the navigator and the top
// screen open it) for a room on the API stand-in: it hands the waiting engine the room and the
// user's role from its intent, and shows the waiting state with the signed-in user's own picture
// until the engine reports the room (the engine is the plain stand-in: no call connects).
package jp.garrator.android.pairs.group_talk.presentation.waiting

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.SavedStateHandle
import java.lang.reflect.Proxy
import java.time.ZonedDateTime
import jp.garrator.android.pairs.core.main.data.featureflag.FeatureFlagRepository
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeResponse
import jp.garrator.android.pairs.payment.BillingHandler
import kotlinx.coroutines.flow.flowOf
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.api.ApiStandIn
import standin.api.GroupTalkRooms
import standin.rtc.GroupTalkEngineStandIn
import unnamed.GroupTalkLayoutBinding
import unnamed.MeRepository
import unnamed.StringResources
import unnamed.ViewModelFactory
import unnamed.WaitingEngineHandler

@RunWith(RobolectricTestRunner::class)
class GroupTalkWaitingActivityTest {
    private val server = ApiStandIn().start()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        server.stop()
    }

    private inline fun <reified T> fake(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> error(method.name) } as T

    @Test
    fun theWaitingRoomHandsTheEngineItsRoomAndShowsTheWaitingState() {
        // The app's manifest starts Picasso's provider (which hands Picasso.get() its context) with the app.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java, "jp.garrator.android.pairs.com.squareup.picasso")
        server.state.signIn("Hanako", "F", "1995-04-01")
        server.state.photos += ApiStandIn.UploadedPhoto("1", byteArrayOf(1), "photo/1")
        val now = ZonedDateTime.now()
        server.state.groupTalkRooms.rooms += GroupTalkRooms.Room(41, "Cafe talk", "waiting", 6, now, now.plusMinutes(30))
        val me = Json { ignoreUnknownKeys = true }.decodeFromString(
            MeResponse.serializer(),
            okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(server.baseUrl + "me").build()).execute().body!!.string(),
        ).toMeSchema().toMe()
        val meRepository = Proxy.newProxyInstance(MeRepository::class.java.classLoader, arrayOf(MeRepository::class.java)) { _, method, _ ->
            if (method.name == "observeMe") flowOf(me) else error(method.name)
        } as MeRepository
        val initialized = mutableListOf<Pair<GroupTalkRoom.ID, Boolean>>()
        val engine = object : WaitingEngineHandler by GroupTalkEngineStandIn().waiting {
            override fun initialize(roomId: GroupTalkRoom.ID, isMeHost: Boolean) {
                initialized += roomId to isMeHost
            }
        }
        val controller = Robolectric.buildActivity(
            GroupTalkWaitingActivity::class.java,
            GroupTalkWaitingActivity.createIntent(app, GroupTalkRoom.ID(41), true),
        )
        controller.get().apply {
            handler = engine
            factory = object : ViewModelFactory<GroupTalkWaitingViewModel> {
                override fun create(handle: SavedStateHandle) =
                    GroupTalkWaitingViewModel(app, meRepository, engine, BillingHandler(app, fake()), fake(), fake(), FeatureFlagRepository())
            }
        }
        val screen = controller.setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(GroupTalkRoom.ID(41) to true), initialized)
        val binding = GroupTalkLayoutBinding.bind(screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        assertEquals(app.getString(StringResources.descriptionInitial), binding.titleText.text.toString())
        assertEquals(app.getString(StringResources.statusWaiting), binding.subtitleText.text.toString())
        assertEquals(View.VISIBLE, binding.avatarImage.visibility)
    }
}
