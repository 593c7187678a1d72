// The group talk's engine handlers as the app's graph (DaggerAppComponent) makes them, for the group-talk screens'
// tests: the ongoing handler (with its action creator) and the waiting handler (with its own), on the call engine
// (HceInitializer), the group-talk use case and repository, the signed-in user's repository, all on the API stand-in
// at the given environment; the tickets' store and points, which no test here asks, answer nothing.
package jp.garrator.android.pairs.group_talk.engine

import android.app.Application
import android.content.Context
import androidx.room.Room
import com.mixpanel.android.mpmetrics.MixpanelAPI
import java.lang.reflect.Proxy
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import jp.garrator.android.pairs.download_resource.ResourceLocalDataSource
import jp.garrator.android.pairs.download_resource.database.ResourceDatabase
import jp.garrator.android.pairs.group_talk.domain.repository.GiftMemoryDataSource
import jp.garrator.android.pairs.group_talk.domain.repository.GiftRepository
import jp.garrator.android.pairs.group_talk.domain.repository.GroupTalkRepository
import jp.garrator.android.pairs.group_talk.domain.usecase.GroupTalkUseCase
import jp.garrator.android.pairs.group_talk.infrastructure.api.GroupTalkClient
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
import jp.garrator.android.pairs.user.PartnerMemoryDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import unnamed.AppAction
import unnamed.AppCoroutineScope
import unnamed.AppState
import unnamed.AuthRepository
import unnamed.BuildConfigProvider
import unnamed.CommunityRepository3
import unnamed.DeepLinkRepository
import unnamed.Environment2
import unnamed.ErrorHandler
import unnamed.HceInitializer
import unnamed.MeStateHolder
import unnamed.NtpClockRepository
import unnamed.OkHttpClient
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.ResourceRepository
import unnamed.SearchConditionRepository2
import unnamed.SessionModule
import unnamed.UtmCampaignStore

/**
 * The store and coroutine scope come from the caller and are shared by both handlers; the caller
 * also owns the server, and close() only releases the graph's own databases.
 */
class GroupTalkEngineGraph(
    application: Application, store: ReducerStore<AppState, AppAction, Reducer>, scope: AppCoroutineScope, val environment: Environment2,
) {
    /**
     * Public so that tests can create further services on the same Retrofit, as the minimized-bar
     * test does for service availability.
     */
    val retrofit = SessionModule(environment).provideRetrofit(OkHttpClient())
    /**
     * One error handler shared by every client and data source that the graph builds.
     */
    val errors = ErrorHandler()
    /**
     * The app, stamp and resource databases are each held in memory, allow main-thread queries,
     * and are closed by close().
     */
    private val database = Room.inMemoryDatabaseBuilder(application, AppDatabase::class.java).allowMainThreadQueries().build()
    private val stampDatabase = Room.inMemoryDatabaseBuilder(application, StampDatabase::class.java).allowMainThreadQueries().build()
    private val resourceDatabase = Room.inMemoryDatabaseBuilder(application, ResourceDatabase::class.java).allowMainThreadQueries().build()
    /**
     * This one preference object goes to the master, user and group-talk repositories and to the
     * use case, so a flag that a test sets on it is seen by all of them.
     */
    val preference = SessionVolatilePreference(application.getSharedPreferences("session", Context.MODE_PRIVATE))

    /** Neither is read by the handlers; the partner repository needs them. */
    private val communities = object : CommunityRepository3 {
        override suspend fun updateCommunity(community: Community) = Unit
        override suspend fun saveAll(communities: List<Community>) = Unit
        override fun observeCommunity(communityId: Long) = error("unused")
        override fun observeCommunities(communityIds: List<Long>) = error("unused")
        override suspend fun fetchCommunity(communityId: Long): Result<Community> = error("unused")
    }
    /**
     * Only observeSearchCondition answers, with a default condition; every other member throws.
     */
    private val searchConditions = object : SearchConditionRepository2 {
        override fun observeSearchCondition() = flowOf(SearchCondition())
        override suspend fun fetchSearchCondition(): Result<SearchCondition> = error("unused")
        override fun updateSearchCondition(gender: Gender, searchCondition: SearchCondition) = error("unused")
        override fun observeDefaultSearchCondition(gender: Gender) = error("unused")
    }

    /** A [T] that no test here asks (the tickets' store and points). */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> error(method.name) } as T

    private val masterApi = MasterApiFactory()
    /**
     * Shared by the user and partner repositories, so both read master data from the same
     * in-memory database and server.
     */
    private val masterRepository = MasterRepository(
        database, BuildConfigProvider(application),
        MasterRemoteDataSource(masterApi.createMasterSyncApi(retrofit), masterApi.createMasterApi(retrofit), errors),
        preference, database.profileMasterDao(), database.searchConditionMasterDao(), database.desiredProfileMasterDao(),
        database.groupTalkMasterDao(), database.userRatingMasterDao(), database.shotDateMasterSource(),
        database.icChipVerificationMasterDao(),
    )
    /**
     * One campaign store shared by both user clients.
     */
    private val utmCampaigns = UtmCampaignStore()
    /**
     * Public because tests pass the same user repository on to other objects. It is built on this
     * graph's Retrofit, databases, preference and master repository, with IO as its dispatcher.
     */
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
    /**
     * Its partner cache is held in memory and is fresh for each graph.
     */
    val partnerRepository = PartnerRepository(
        LegacyUserClient(retrofit.create(LegacyUserClient.UserApi::class.java)),
        UserClient(retrofit.create(UserClient.UserService::class.java), errors),
        PartnerMemoryDataSource(), masterRepository, searchConditions, communities,
    )
    /**
     * One client shared by the group-talk repository and the gift repository below.
     */
    val groupTalkClient = GroupTalkClient(retrofit.create(GroupTalkClient.GroupTalkApi::class.java), errors)
    /**
     * The same preference object is passed in two positions, and the resources are read through
     * the resource database held in memory.
     */
    val groupTalkRepository = GroupTalkRepository(
        groupTalkClient, preference, BuildConfigProvider(application),
        ResourceRepository(ResourceLocalDataSource(application, environment, resourceDatabase.getResourceDao())),
        preference, partnerRepository, unnamed.GroupTalkMemoryDataSource(),
    )
    /**
     * Shared by both action creators and by the ongoing handler itself.
     */
    val groupTalkUseCase = GroupTalkUseCase(groupTalkRepository, DeepLinkRepository(), preference)
    /**
     * One reaction-ticket helper shared by both action creators; its first two dependencies throw
     * on any call.
     */
    private val reactionTickets = GroupTalkReactionTicketActionCreatorHelper(unused(), unused(), meRepository)

    /**
     * Each handler gets its own HceInitializer and clock repository; the ticket helper's first two
     * dependencies throw on any call.
     */
    val ongoing = GroupTalkOngoingEngineHandler(
        store, scope, HceInitializer(application),
        GroupTalkOngoingEngineActionCreator(
            application, groupTalkUseCase, groupTalkRepository, GiftRepository(groupTalkClient, GiftMemoryDataSource(scope)),
            GroupTalkTicketActionCreatorHelper(unused(), unused(), meRepository, groupTalkRepository), reactionTickets,
            meRepository, NtpClockRepository(),
        ),
        groupTalkUseCase,
    )
    val waiting = GroupTalkWaitingEngineHandler(
        store, scope, HceInitializer(application),
        GroupTalkWaitingEngineActionCreator(application, groupTalkUseCase, groupTalkRepository, reactionTickets, meRepository, NtpClockRepository()),
    )

    /**
     * Closes only the three databases; the caller still has to cancel the scope, dispose the
     * store's holder and stop the server.
     */
    fun close() {
        database.close()
        stampDatabase.close()
        resourceDatabase.close()
    }
}
