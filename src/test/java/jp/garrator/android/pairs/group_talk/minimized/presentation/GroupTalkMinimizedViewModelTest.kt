// The minimized group-talk bar: once a signed-in session's launch has completed and group talk is
// available, the bar's repository recovers the room that the user is in from the API stand-in
// (through the group-talk use case, repository and client) and the bar's view model shows it as a
// recovered, running room, while the app's calling engine handler, in no call yet, reports none of its own.
package jp.garrator.android.pairs.group_talk.minimized.presentation

import android.content.Context
import android.os.Looper
import androidx.room.Room
import com.mixpanel.android.mpmetrics.MixpanelAPI
import java.lang.reflect.Proxy
import jp.garrator.android.pairs.core.main.legacy.android.app.AppLaunchCompletion
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.download_resource.ResourceLocalDataSource
import jp.garrator.android.pairs.download_resource.database.ResourceDatabase
import jp.garrator.android.pairs.group_talk.domain.repository.GiftMemoryDataSource
import jp.garrator.android.pairs.group_talk.domain.repository.GiftRepository
import jp.garrator.android.pairs.group_talk.domain.repository.GroupTalkRepository
import jp.garrator.android.pairs.group_talk.domain.usecase.GroupTalkUseCase
import jp.garrator.android.pairs.group_talk.engine.GroupTalkOngoingEngineActionCreator
import jp.garrator.android.pairs.group_talk.engine.GroupTalkOngoingEngineHandler
import jp.garrator.android.pairs.group_talk.engine.GroupTalkWaitingEngineActionCreator
import jp.garrator.android.pairs.group_talk.engine.GroupTalkWaitingEngineHandler
import jp.garrator.android.pairs.group_talk.infrastructure.api.GroupTalkClient
import jp.garrator.android.pairs.group_talk.minimized.domain.GroupTalkMinimizedRepository
import jp.garrator.android.pairs.group_talk.minimized.value.GroupTalkMinimizedState
import jp.garrator.android.pairs.group_talk.presentation.reaction.GroupTalkReactionTicketActionCreatorHelper
import jp.garrator.android.pairs.group_talk.presentation.tickets.GroupTalkTicketActionCreatorHelper
import jp.garrator.android.pairs.infra.api.client.LegacyMeClientV1
import jp.garrator.android.pairs.infra.api.client.LegacyUserClient
import jp.garrator.android.pairs.infra.api.client.MeClientV1
import jp.garrator.android.pairs.infra.api.client.UserClient
import jp.garrator.android.pairs.infra.api.v2.client.MeClientV2
import jp.garrator.android.pairs.infra.api.v2.client.MeDeviceClientV2
import jp.garrator.android.pairs.infra.database.AppDatabase
import jp.garrator.android.pairs.infra.database.StampDatabase
import jp.garrator.android.pairs.infra.preference.SessionVolatilePreference
import jp.garrator.android.pairs.infra.repository.MasterRepository
import jp.garrator.android.pairs.infra.repository.MeRepository
import jp.garrator.android.pairs.infra.repository.PartnerRepository
import jp.garrator.android.pairs.master.MasterApiFactory
import jp.garrator.android.pairs.master.MasterRemoteDataSource
import jp.garrator.android.pairs.system.data.ServiceAvailableClient
import jp.garrator.android.pairs.system.domain.repository.ServiceAvailableRepository
import jp.garrator.android.pairs.user.PartnerMemoryDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.api.ApiStandIn
import unnamed.ApiEndpointSetting
import unnamed.AppCoroutineScope
import unnamed.AppState
import unnamed.AuthRepository
import unnamed.BuildConfigProvider
import unnamed.CommunityRepository3
import unnamed.DeepLinkRepository
import unnamed.DisposableHolder
import unnamed.ErrorHandler
import unnamed.HceInitializer
import unnamed.MeStateHolder
import unnamed.NtpClockRepository
import unnamed.OkHttpClient
import unnamed.PartnerState
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.SearchConditionRepository2
import unnamed.ServiceAvailabilityService
import unnamed.SessionModule
import unnamed.UtmCampaignStore
import java.time.ZonedDateTime

@RunWith(RobolectricTestRunner::class)
class GroupTalkMinimizedViewModelTest {
    private val server = ApiStandIn().start()
    private val application = RuntimeEnvironment.getApplication()
    private val database = Room.inMemoryDatabaseBuilder(application, AppDatabase::class.java).allowMainThreadQueries().build()
    private val stampDatabase = Room.inMemoryDatabaseBuilder(application, StampDatabase::class.java).allowMainThreadQueries().build()
    private val resourceDatabase = Room.inMemoryDatabaseBuilder(application, ResourceDatabase::class.java).allowMainThreadQueries().build()
    // The store listens to the process-wide dispatcher until its holder is disposed.
    private val holder = DisposableHolder()
    private val sessionScope = AppCoroutineScope()
    private val collector = CoroutineScope(Dispatchers.Main)

    /** Neither is read on the recovery path; the partner repository needs them. */
    private val communities = object : CommunityRepository3 {
        override suspend fun updateCommunity(community: Community) = Unit
        override suspend fun saveAll(communities: List<Community>) = Unit
        override fun observeCommunity(communityId: Long) = error("unused")
        override fun observeCommunities(communityIds: List<Long>) = error("unused")
        override suspend fun fetchCommunity(communityId: Long): Result<Community> = error("unused")
    }
    private val searchConditions = object : SearchConditionRepository2 {
        override fun observeSearchCondition() = flowOf(SearchCondition())
        override suspend fun fetchSearchCondition(): Result<SearchCondition> = error("unused")
        override fun updateSearchCondition(gender: Gender, searchCondition: SearchCondition) = error("unused")
        override fun observeDefaultSearchCondition(gender: Gender) = error("unused")
    }

    /** A [T] that nothing on the recovery path asks (the tickets' store and points). */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> error(method.name) } as T

    @After
    fun stop() {
        collector.cancel()
        sessionScope.cancel()
        holder.compositeDisposable().dispose()
        server.stop()
        database.close()
        stampDatabase.close()
        resourceDatabase.close()
    }

    @Test
    fun theBarShowsTheRoomThatTheSessionRecovers() {
        server.state.signIn("Aki", "M", "1994-04-01")
        server.state.photos += ApiStandIn.UploadedPhoto("1", byteArrayOf(1), "photo/1")
        server.state.services = ApiStandIn.Services(groupTalk = true)
        val startAt = ZonedDateTime.now().minusMinutes(10)
        server.state.groupTalkRoom = ApiStandIn.GroupTalkRoom(7, "Evening talk", 6, startAt, startAt.plusMinutes(30))

        val environment = ApiEndpointSetting.environments().first()
        val module = SessionModule(environment)
        val retrofit = module.provideRetrofit(OkHttpClient())
        val errors = ErrorHandler()
        val preference = SessionVolatilePreference(application.getSharedPreferences("session", Context.MODE_PRIVATE))
        val masterApi = MasterApiFactory()
        val masterRepository = MasterRepository(
            database, BuildConfigProvider(application),
            MasterRemoteDataSource(masterApi.createMasterSyncApi(retrofit), masterApi.createMasterApi(retrofit), errors),
            preference, database.profileMasterDao(), database.searchConditionMasterDao(), database.desiredProfileMasterDao(),
            database.groupTalkMasterDao(), database.userRatingMasterDao(), database.shotDateMasterSource(),
            database.icChipVerificationMasterDao(),
        )
        val utmCampaigns = UtmCampaignStore()
        val meRepository = MeRepository(
            LegacyMeClientV1(
                application, retrofit.create(LegacyMeClientV1.CoroutineMeApi::class.java),
                retrofit.create(LegacyMeClientV1.ReactiveMeApi::class.java), utmCampaigns, errors,
            ),
            MeClientV1(application, retrofit.create(MeClientV1.MeApi::class.java), utmCampaigns, errors),
            AuthRepository(
                application, retrofit.create(AuthRepository.AuthApi::class.java),
                retrofit.create(AuthRepository.RegistrationApi::class.java), errors,
            ),
            MeClientV2(application, retrofit.create(MeClientV2.MeApi::class.java), MixpanelAPI.getInstance(application, "test", false), errors),
            database.meDao(), database.desiredProfileMasterDao(), database, stampDatabase, preference, masterRepository,
            MeStateHolder(), communities, MeDeviceClientV2(retrofit.create(MeDeviceClientV2.MeDeviceApi::class.java), errors),
            Dispatchers.IO,
        )
        val partnerRepository = PartnerRepository(
            LegacyUserClient(retrofit.create(LegacyUserClient.UserApi::class.java)),
            UserClient(retrofit.create(UserClient.UserService::class.java), errors),
            PartnerMemoryDataSource(), masterRepository, searchConditions, communities,
        )
        val groupTalkClient = GroupTalkClient(retrofit.create(GroupTalkClient.GroupTalkApi::class.java), errors)
        val groupTalkRepository = GroupTalkRepository(
            groupTalkClient, preference, BuildConfigProvider(application),
            unnamed.ResourceRepository(ResourceLocalDataSource(application, environment, resourceDatabase.getResourceDao())),
            preference, partnerRepository, unnamed.GroupTalkMemoryDataSource(),
        )
        val groupTalkUseCase = GroupTalkUseCase(groupTalkRepository, DeepLinkRepository(), preference)
        // A room was started earlier in this session (startOngoingRoom keeps this flag).
        preference.setEnabled(SessionVolatilePreferenceType.Target.HasGroupTalkActiveSession, true)

        val store = ReducerStore(holder, AppState.initialState(), Reducer)
        // The app's engine handlers, as DaggerAppComponent makes them (the tickets' store and points are not asked here).
        val reactionTickets = GroupTalkReactionTicketActionCreatorHelper(unused(), unused(), meRepository)
        val calling = GroupTalkOngoingEngineHandler(
            store, sessionScope, HceInitializer(application),
            GroupTalkOngoingEngineActionCreator(
                application, groupTalkUseCase, groupTalkRepository, GiftRepository(groupTalkClient, GiftMemoryDataSource(sessionScope)),
                GroupTalkTicketActionCreatorHelper(unused(), unused(), meRepository, groupTalkRepository), reactionTickets,
                meRepository, NtpClockRepository(),
            ),
            groupTalkUseCase,
        )
        val waiting = GroupTalkWaitingEngineHandler(
            store, sessionScope, HceInitializer(application),
            GroupTalkWaitingEngineActionCreator(application, groupTalkUseCase, groupTalkRepository, reactionTickets, meRepository, NtpClockRepository()),
        )
        val viewModel = GroupTalkMinimizedViewModel(
            GroupTalkMinimizedRepository(
                application, store, groupTalkUseCase,
                ServiceAvailableRepository(ServiceAvailableClient(retrofit.create(ServiceAvailabilityService::class.java), errors)),
                sessionScope, calling, waiting, meRepository, environment,
            ),
        )
        var shown: GroupTalkMinimizedState = GroupTalkMinimizedState.Idle
        collector.launch { viewModel.uiState.collect { shown = it.minimizedState } }
        store.setState(
            AppState.initialState().copy(
                launchCompletion = AppLaunchCompletion.Completed,
                sessions = listOf(PartnerState.createLoggedOut(environment).toLoggedIn()),
            )
        )
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (shown != GroupTalkMinimizedState.Idle) return@repeat
            Thread.sleep(10)
        }

        val room = shown as GroupTalkMinimizedState.RoomState.Pending.TimeAndPeopleNumber
        assertEquals(GroupTalkRoom.ID(7), room.roomId)
        assertEquals(true, room.isRecovered)
        assertEquals(6, room.maxMembers)
        // About 20 of the room's 30 minutes are left: it is running, not near its end.
        assertEquals(GroupTalkMinimizedState.RoomStatusType.Extended, room.status)
    }
}
