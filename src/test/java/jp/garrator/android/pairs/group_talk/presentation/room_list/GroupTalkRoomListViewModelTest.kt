// The group talk room list (GroupTalkRoomListViewModel, as the home screen's group talk tab runs it)
// on the API stand-in: a refresh lists the ongoing and waiting rooms the server holds and the rooms
// scheduled today, with the user's appointments and free starts; choosing a day reloads only that
// day's schedule (a past day reads as today); starting a talk without age proof asks for it.
package jp.garrator.android.pairs.group_talk.presentation.room_list

import android.content.Context
import android.os.Looper
import androidx.room.Room
import java.io.IOException
import java.lang.reflect.Proxy
import java.time.LocalDate
import java.time.ZonedDateTime
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeResponse
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.download_resource.ResourceLocalDataSource
import jp.garrator.android.pairs.download_resource.database.ResourceDatabase
import jp.garrator.android.pairs.group_talk.domain.repository.GroupTalkRepository
import jp.garrator.android.pairs.group_talk.domain.usecase.GroupTalkUseCase
import jp.garrator.android.pairs.group_talk.infrastructure.api.GroupTalkClient
import jp.garrator.android.pairs.group_talk.minimized.domain.GroupTalkMinimizedRepository
import jp.garrator.android.pairs.group_talk.presentation.tickets.GroupTalkTicketActionCreatorHelper
import jp.garrator.android.pairs.inappcom.data.api.InAppMessageRemoteDataSource
import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository
import jp.garrator.android.pairs.infra.preference.SessionVolatilePreference
import jp.garrator.android.pairs.payment.BillingHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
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
import unnamed.DefaultRetryPolicy
import unnamed.ErrorHandler
import unnamed.ExchangeResult
import unnamed.GroupTalkMemoryDataSource
import unnamed.GroupTalkRoomSummary
import unnamed.InAppMessageApi
import unnamed.MeRepository
import unnamed.OkHttpClient
import unnamed.PairsStoreGateway
import unnamed.PairsStoreItem
import unnamed.ReactionTimeUiStates
import unnamed.ResourceRepository
import unnamed.SessionModule

/**
 * Each test seeds the server through holdRooms and builds a new view model. It collects uiState or
 * eventFlow into a local variable on collecting, then polls with idleUntil until that variable
 * shows what the test is waiting for.
 */
@RunWith(RobolectricTestRunner::class)
class GroupTalkRoomListViewModelTest {
    /**
     * Started at construction and stopped in stop, so no server state carries over from one test
     * to the next.
     */
    private val server = ApiStandIn().start()
    private val application = RuntimeEnvironment.getApplication()
    /**
     * The resource DAO works on an in-memory database that is thrown away in stop. Main-thread
     * queries are allowed so that any such query is not rejected, which Room does by default.
     */
    private val resourceDatabase = Room.inMemoryDatabaseBuilder(application, ResourceDatabase::class.java).allowMainThreadQueries().build()
    /**
     * Collectors run on the main looper, and immediate dispatch delivers an emission that is
     * already on main without waiting for another looper turn. The explicit Job lets stop cancel
     * every collector at once.
     */
    private val collecting = CoroutineScope(Dispatchers.Main.immediate + Job())
    /**
     * The noon hour keeps the rooms' offsets on the right days: 12:xx minus 10 minutes and 12:xx
     * plus 8 hours both fall today, and plusDays(1) falls tomorrow.
     */
    private val today = ZonedDateTime.now().withHour(12)

    @After
    fun stop() {
        // Cancelling this Job ends every collector the tests launched, so none of them outlives
        // the test.
        collecting.coroutineContext[Job]!!.cancel()
        server.stop()
        resourceDatabase.close()
    }

    /**
     * Builds a proxy of interface T that answers each call by the method's name alone, ignoring
     * its arguments. With error(it) as the answer, any call the test didn't plan for throws,
     * naming the method.
     */
    private inline fun <reified T> fake(noinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    /** The Pairs store has no stand-in: each of its calls fails as an unreachable server does. */
    private val store = object : PairsStoreGateway {
        // Every store call fails with an IOException, so any store-backed part of the screen sees
        // only failures.
        override suspend fun exchangePoints(storeCatalogId: String, source: PageViewLogSourceKey, paidPoints: Int) = Result.failure<ExchangeResult>(IOException())
        override suspend fun fetchStoreItemStocks() = Result.failure<ExchangeResult>(IOException())
        override suspend fun fetchStoreItem(itemType: String) = Result.failure<PairsStoreItem>(IOException())
    }

    /**
     * Wires the real repository and use-case stack on a Retrofit from the first environment.
     * Dependencies the list never touches are proxies that throw on any call.
     */
    private fun viewModel(): GroupTalkRoomListViewModel {
        val environment = ApiEndpointSetting.environments().first()
        val retrofit = SessionModule(environment).provideRetrofit(OkHttpClient())
        val errors = ErrorHandler()
        val preference = SessionVolatilePreference(application.getSharedPreferences("session", Context.MODE_PRIVATE))
        // The user is read once, synchronously, from the server's me endpoint, and that one value
        // answers every MeRepository call. Unknown keys are ignored, so response fields that
        // MeResponse lacks don't fail the decoding.
        val me = Json { ignoreUnknownKeys = true }.decodeFromString(
            MeResponse.serializer(),
            okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(server.baseUrl + "me").build()).execute().body!!.string(),
        ).toMeSchema().toMe()
        // Only these four method names are answered; any other MeRepository call throws with its
        // name.
        val meRepository = fake<MeRepository> {
            when (it) {
                "observeMe" -> flowOf(me)
                // A suspend call's JVM name carries the Result suffix, and it hands back a success's bare value.
                "getMe-IoAF18A", "fetchMe-IoAF18A", "reloadMe-IoAF18A" -> me
                else -> error(it)
            }
        }
        // The same preference object fills both preference parameters, and the proxy argument
        // throws on its first use.
        val repository = GroupTalkRepository(
            GroupTalkClient(retrofit.create(GroupTalkClient.GroupTalkApi::class.java), errors),
            preference, BuildConfigProvider(application),
            ResourceRepository(ResourceLocalDataSource(application, environment, resourceDatabase.getResourceDao())),
            preference, fake { error(it) }, GroupTalkMemoryDataSource(),
        )
        // Only the minimized bar's flow reads it, and the room list doesn't.
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        // allocateInstance creates the minimized repository without running any constructor, so
        // every field holds its default value.
        return GroupTalkRoomListViewModel(
            BillingHandler(application, fake { error(it) }),
            unsafe.allocateInstance(GroupTalkMinimizedRepository::class.java) as GroupTalkMinimizedRepository,
            repository,
            GroupTalkUseCase(repository, unnamed.DeepLinkRepository(), preference),
            store,
            meRepository,
            GroupTalkTicketActionCreatorHelper(store, fake { error(it) }, meRepository, repository),
            fake { error(it) },
            InAppMessageRepository(InAppMessageRemoteDataSource(retrofit.create(InAppMessageApi::class.java), errors, DefaultRetryPolicy())),
        )
    }

    /**
     * Polls at most 300 rounds. Each round runs the main looper and sleeps 10 ms, so background
     * work such as network calls can make progress. On timeout it returns silently and leaves the
     * next assertion to fail.
     */
    private fun idleUntil(done: () -> Boolean) {
        var waited = 0
        // waited++ compares the count before incrementing it, so rounds run while waited is 0
        // through 299.
        while (!done() && waited++ < 300) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Each room has six seats, lasts 30 minutes, and has one member, a host whose id is "u" plus
     * the room's id.
     */
    private fun room(id: Long, name: String, status: String, startAt: ZonedDateTime, registered: Boolean = false) =
        GroupTalkRooms.Room(id, name, status, 6, startAt, startAt.plusMinutes(30), listOf(GroupTalkRooms.Member("u$id", "Host $id", 30, isHost = true)), registered)

    /**
     * Signs a user in and holds four rooms: room 1 ongoing since 10 minutes ago, room 2 waiting,
     * room 3 scheduled tonight with the user registered, and room 4 scheduled tomorrow.
     */
    private fun holdRooms() {
        server.state.signIn("Aki", "M", "1994-04-01")
        server.state.groupTalkRooms.rooms += listOf(
            room(1, "Morning coffee", "ongoing", today.minusMinutes(10)),
            room(2, "Board games", "waiting", today),
            room(3, "Night owls", "scheduled", today.plusHours(8), registered = true),
            room(4, "Tomorrow's walk", "scheduled", today.plusDays(1)),
        )
        // The user has 2 free starts left out of a maximum of 3.
        server.state.groupTalkRooms.freeStarts = 2
        server.state.groupTalkRooms.maximumFreeStarts = 3
    }

    @Test
    fun theListShowsTheRoomsThatTheServerHolds() {
        holdRooms()
        val viewModel = viewModel()
        var shown = ReactionTimeUiStates()
        collecting.launch { viewModel.uiState.collect { shown = it } }
        viewModel.onRefresh(false)
        // The wait covers both the room list and the free-start user state, since the two may
        // arrive in separate emissions.
        idleUntil { shown.roomListState is RoomListState.RoomListSuccessState && shown.freeStartState.userState != null }

        val list = shown.roomListState as RoomListState.RoomListSuccessState
        assertEquals(listOf("Morning coffee"), list.ongoingTalks.map { it.roomName })
        assertEquals(listOf("Board games"), list.waitingTalks.map { it.roomName })
        val scheduled = list.schedule as RoomListState.ScheduleState.ScheduleSuccessState
        // Only tonight's room is listed; tomorrow's room 4 stays out of today's schedule.
        assertEquals(listOf("Night owls"), scheduled.talks.map { it.roomName })
        // With no day chosen, the schedule is for today.
        assertEquals(LocalDate.now(), scheduled.schedule)
        // The host fills the first of the three slots; the other two are empty.
        assertEquals(listOf(true, false, false), list.waitingTalks.single().attendeeInfoList.map(GroupTalkRoomSummary.AttendeeInfo::exist))
        // The single appointment comes from room 3, the one the user registered for.
        assertEquals(1, shown.talkAppointmentCount.value)
        // The count of 2 comes from freeStarts in holdRooms.
        assertEquals(2, shown.freeStartState.userState!!.freeStarts)
        assertEquals(false, shown.isRefreshing())
    }

    @Test
    fun choosingADayReloadsOnlyThatDaysSchedule() {
        holdRooms()
        val viewModel = viewModel()
        var shown = ReactionTimeUiStates()
        collecting.launch { viewModel.uiState.collect { shown = it } }
        viewModel.onRefresh(false)
        idleUntil { shown.roomListState is RoomListState.RoomListSuccessState }
        fun schedule() = (shown.roomListState as RoomListState.RoomListSuccessState).schedule

        // Choosing tomorrow should bring in room 4 alone.
        viewModel.onSelectDate(LocalDate.now().plusDays(1))
        idleUntil { (schedule() as? RoomListState.ScheduleState.ScheduleSuccessState)?.schedule == LocalDate.now().plusDays(1) }
        assertEquals(listOf("Tomorrow's walk"), (schedule() as RoomListState.ScheduleState.ScheduleSuccessState).talks.map { it.roomName })
        // The ongoing and waiting rooms stay as they were.
        assertEquals(listOf("Board games"), (shown.roomListState as RoomListState.RoomListSuccessState).waitingTalks.map { it.roomName })

        // A day already past reads as today.
        viewModel.onSelectDate(LocalDate.now().minusDays(3))
        // Three days ago is replaced by today, so the schedule comes back to room 3.
        idleUntil { (schedule() as? RoomListState.ScheduleState.ScheduleSuccessState)?.schedule == LocalDate.now() }
        assertEquals(listOf("Night owls"), (schedule() as RoomListState.ScheduleState.ScheduleSuccessState).talks.map { it.roomName })
    }

    @Test
    fun startingATalkWithoutAgeProofAsksForIt() {
        holdRooms()
        val viewModel = viewModel()
        val events = mutableListOf<GroupTalkRoomListViewModel.RoomListEvent>()
        // Collection starts before the click, so the event is caught as soon as it is emitted.
        collecting.launch { viewModel.eventFlow.collect { events += it } }
        viewModel.onCreateGroupTalkClicked()
        idleUntil { events.isNotEmpty() }
        // The user has no age proof, so the click yields exactly one event, ShowNotVerified.
        assertEquals(listOf(GroupTalkRoomListViewModel.RoomListEvent.ShowNotVerified), events)
    }
}
