// The scheduled rooms' list by day (GroupTalkScheduledRoomListViewModel) on the API stand-in: the first page holds 20
// rooms from the picked day on, and scrolling to its end loads the next page by the cursor that the first page returned
// (once, however often the end is reached while it loads); a reload asks for the first page again.
package jp.garrator.android.pairs.group_talk.presentation.categorized_room_list.scheduled

import android.content.Context
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.room.Room
import java.lang.reflect.Proxy
import java.time.ZonedDateTime
import jp.garrator.android.pairs.download_resource.ResourceLocalDataSource
import jp.garrator.android.pairs.download_resource.database.ResourceDatabase
import jp.garrator.android.pairs.group_talk.domain.repository.GroupTalkRepository
import jp.garrator.android.pairs.group_talk.domain.usecase.GroupTalkUseCase
import jp.garrator.android.pairs.group_talk.infrastructure.api.GroupTalkClient
import jp.garrator.android.pairs.infra.preference.SessionVolatilePreference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.api.ApiStandIn
import standin.api.GroupTalkRooms
import unnamed.ApiEndpointSetting
import unnamed.BuildConfigProvider
import unnamed.ErrorHandler
import unnamed.GroupTalkMemoryDataSource
import unnamed.NtpClockRepository
import unnamed.OkHttpClient
import unnamed.ResourceRepository
import unnamed.SessionModule

@RunWith(RobolectricTestRunner::class)
class GroupTalkScheduledRoomListViewModelTest {
    private val server = ApiStandIn().start()
    private val application = RuntimeEnvironment.getApplication()
    private val resourceDatabase = Room.inMemoryDatabaseBuilder(application, ResourceDatabase::class.java).allowMainThreadQueries().build()

    @After
    fun stop() {
        server.stop()
        resourceDatabase.close()
    }

    @Test
    fun theNextPageIsLoadedByTheFirstPagesCursor() {
        // The server gets a signed-in session before any request is made.
        server.state.signIn("Aki", "M", "1994-04-01")
        // Starting tomorrow puts every seeded room in the future. Room n starts n minutes after
        // start and ends 30 minutes after that.
        val start = ZonedDateTime.now().plusDays(1)
        // 25 rooms is more than one 20-room page, so a second page of 5 remains.
        server.state.groupTalkRooms.rooms += (1..25L).map {
            GroupTalkRooms.Room(it, "Room $it", "scheduled", 6, start.plusMinutes(it), start.plusMinutes(it + 30))
        }
        // The same environment goes to both Retrofit and the resource data source.
        val environment = ApiEndpointSetting.environments().first()
        val retrofit = SessionModule(environment).provideRetrofit(OkHttpClient())
        val preference = SessionVolatilePreference(application.getSharedPreferences("session", Context.MODE_PRIVATE))
        // One preference object is passed in both preference slots here and again to the use case.
        val repository = GroupTalkRepository(
            GroupTalkClient(retrofit.create(GroupTalkClient.GroupTalkApi::class.java), ErrorHandler()),
            preference, BuildConfigProvider(application),
            ResourceRepository(ResourceLocalDataSource(application, environment, resourceDatabase.getResourceDao())),
            preference, fake(), GroupTalkMemoryDataSource(),
        )
        val viewModel = GroupTalkScheduledRoomListViewModel(NtpClockRepository(), GroupTalkUseCase(repository, unnamed.DeepLinkRepository(), preference))

        // Reading this owner's lifecycle throws, so the test fails if onStart touches it.
        viewModel.onStart(object : LifecycleOwner { override val lifecycle get() = error("unused") })
        // The non-empty check keeps waiting past any Ideal state that has no rooms yet.
        idleUntil { viewModel.state.value is GroupTalkScheduledRoomListViewModel.UiState.Content.Ideal && viewModel.state.value.rooms.isNotEmpty() }
        assertEquals(20, viewModel.state.value.rooms.size)

        viewModel.reloadRooms()
        // The state is not cleared first, so this may pass on the earlier Ideal state. The next
        // assertion checks the order of the first 20 rooms.
        idleUntil { viewModel.state.value is GroupTalkScheduledRoomListViewModel.UiState.Content.Ideal }
        assertEquals((1..20L).map { "Room $it" }, viewModel.state.value.rooms.map { it.room.name })

        // A second scroll to the end while the next page loads keeps the rooms already loaded.
        viewModel.loadMoreRooms()
        viewModel.loadMoreRooms()
        idleUntil { viewModel.state.value.rooms.size > 20 }
        // All 25 names in order show that no room is duplicated or dropped.
        assertEquals((1..25L).map { "Room $it" }, viewModel.state.value.rooms.map { it.room.name })
    }

    /** A partner source that the room list never asks. */
    private inline fun <reified T> fake(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> error(method.name) } as T

    /**
     * This gives up silently after 300 rounds, about 3 seconds plus idling time. A condition that
     * is never met then shows up as a failed assertion.
     */
    private fun idleUntil(done: () -> Boolean) {
        var waited = 0
        while (!done() && waited++ < 300) {
            // Posted main-thread work runs only when the Robolectric looper is idled.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
