// The home tab (HomeFragment in a plain host activity, its page view models on the API stand-in):
// it shows the server's home pages as tabs and the first page's content, here the prompt themes or
// the search-grouping page's groups.
package jp.garrator.android.pairs.home.ui

import android.content.Context
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.datastore.core.DataStore
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.room.Room
import java.io.IOException
import java.lang.reflect.Proxy
import java.time.Duration
import jp.garrator.android.pairs.analytics.AnalyticsService
import jp.garrator.android.pairs.community.data.CommunityClient
import jp.garrator.android.pairs.community.data.CommunityMemoryDataSource
import jp.garrator.android.pairs.community.data.CommunityPartnerMemoryDataSource
import jp.garrator.android.pairs.community.data.CommunityUserClient
import jp.garrator.android.pairs.community.data.network.CommunityCampaignRemoteDataSource
import jp.garrator.android.pairs.community.data.network.CommunityCategoryClient
import jp.garrator.android.pairs.community.domain.repository.CommunityCampaignRepository
import jp.garrator.android.pairs.community.domain.repository.CommunityCategoryRepository
import jp.garrator.android.pairs.community.domain.repository.CommunityPickedRepository
import jp.garrator.android.pairs.community.domain.repository.CommunityRepository
import jp.garrator.android.pairs.community.domain.repository.CommunityUserRepository
import jp.garrator.android.pairs.community.domain.usecase.CommunityCampaignUseCase
import jp.garrator.android.pairs.community.ui.top.CommunityViewModel
import jp.garrator.android.pairs.core.main.data.repository.DataStoreRepository
import jp.garrator.android.pairs.core.main.legacy.data.network.PhotoClient
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeResponse
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.download_resource.ResourceLocalDataSource
import jp.garrator.android.pairs.download_resource.database.ResourceDatabase
import jp.garrator.android.pairs.group_talk.domain.repository.GroupTalkRepository
import jp.garrator.android.pairs.group_talk.domain.usecase.GroupTalkUseCase
import jp.garrator.android.pairs.group_talk.infrastructure.api.GroupTalkClient
import jp.garrator.android.pairs.group_talk.presentation.room_list.GroupTalkRoomListViewModel
import jp.garrator.android.pairs.group_talk.presentation.tickets.GroupTalkTicketActionCreatorHelper
import jp.garrator.android.pairs.group_talk.presentation.tickets.TicketActionHandler
import jp.garrator.android.pairs.inappcom.data.api.InAppMessageRemoteDataSource
import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository
import jp.garrator.android.pairs.infra.database.AppDatabase
import jp.garrator.android.pairs.infra.preference.SessionVolatilePreference
import jp.garrator.android.pairs.infra.webview.WebViewUrlProvider
import jp.garrator.android.pairs.payment.BillingHandler
import jp.garrator.android.pairs.pickup.data.remote.PickupRemoteDataSource
import jp.garrator.android.pairs.pickup.domain.repository.PickupRepository
import jp.garrator.android.pairs.pickup.ui.PickupViewModel
import jp.garrator.android.pairs.prompt.data.memory.PromptThemeMemoryDataSource
import jp.garrator.android.pairs.prompt.data.remote.PromptRemoteDataSource
import jp.garrator.android.pairs.prompt.domain.repository.PromptRepository
import jp.garrator.android.pairs.prompt.ui.top.PromptTopViewModel
import jp.garrator.android.pairs.realmind.data.memory.RealMindRecommendMemoryDataSource
import jp.garrator.android.pairs.realmind.data.remote.RealMindRemoteDataSource
import jp.garrator.android.pairs.realmind.domain.repository.RealMindRepository
import jp.garrator.android.pairs.realmind.ui.recommend.RealMindRecommendViewModel
import jp.garrator.android.pairs.searchcondition.data.SearchConditionClient
import jp.garrator.android.pairs.searchcondition.data.SearchSortTypeRepository
import jp.garrator.android.pairs.searchcondition.domain.SearchConditionPresetItemsMemoryDataSource
import jp.garrator.android.pairs.searchcondition.domain.SearchConditionRepository
import jp.garrator.android.pairs.searchgrouping.data.remote.SearchGroupingRemoteDataSource
import jp.garrator.android.pairs.searchgrouping.domain.repository.SearchGroupingRepository
import jp.garrator.android.pairs.searchgrouping.ui.SearchGroupingViewModel
import jp.garrator.android.pairs.searchnormal.data.memory.SearchNormalMemoryDataSource
import jp.garrator.android.pairs.searchnormal.data.remote.SearchNormalRemoteDataSource
import jp.garrator.android.pairs.searchnormal.domain.repository.SearchNormalRepository
import jp.garrator.android.pairs.searchnormal.ui.SearchNormalViewModel
import jp.garrator.android.pairs.setting.ui.ComposeNodes
import jp.garrator.android.pairs.shotdate.data.api.ShotDateClient
import jp.garrator.android.pairs.shotdate.domain.repository.ShotDateServiceRepository
import jp.garrator.android.pairs.shotdate.domain.repository.ShotDateUserStateRepository
import jp.garrator.android.pairs.shotdate.domain.usecase.ShotDateEntranceUseCase
import jp.garrator.android.pairs.shotdate.ui.entrance.ShotDateEntranceViewModel
import jp.garrator.android.pairs.system.data.HomePageRemoteDataSource
import jp.garrator.android.pairs.system.domain.repository.HomePageRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.api.ApiStandIn
import standin.api.PromptThemes
import unnamed.ApiEndpointSetting
import unnamed.AppCoroutineScope
import unnamed.ApproachViewModelFactory
import unnamed.BadgeCount
import unnamed.BuildConfigProvider
import unnamed.CacheSettings
import unnamed.CommunityCampaignService
import unnamed.CommunityCategoryRepository2
import unnamed.CommunityCategoryService
import unnamed.CountStore
import unnamed.DataStoreFiles
import unnamed.DeepLinkHandler2
import unnamed.DefaultRetryPolicy
import unnamed.ErrorHandler
import unnamed.ExchangeResult
import unnamed.GroupTalkMemoryDataSource
import unnamed.HomePageApi
import unnamed.InAppMessageApi
import unnamed.LegacyClient
import unnamed.MeRepository
import unnamed.MemoryFlagDataSource
import unnamed.MemoryFlagStore
import unnamed.NtpClockRepository
import unnamed.OkHttpClient
import unnamed.PairsStoreGateway
import unnamed.PairsStoreItem
import unnamed.PickupApi
import unnamed.PickupMemoryDataSource
import unnamed.PreferenceSettings
import unnamed.PromptApiProvider
import unnamed.RealMindService
import unnamed.ResourceRepository
import unnamed.ResponseState
import unnamed.SearchConditionApi
import unnamed.SearchConditionMemoryDataSource
import unnamed.ProfileRepository
import unnamed.SearchGroupingMemoryDataSource
import unnamed.SearchGroupingService
import unnamed.SearchNormalService
import unnamed.SessionModule
import unnamed.ShotDateService
import unnamed.UserSettings
import unnamed.ViewModelFactory

// A tall screen, so that the prompt page's list reaches its first theme below the header and the tabs.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1200dp")
class HomeFragmentTest {
    private val server = ApiStandIn().start()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The first configured environment, passed to the Retrofit module, the data-store files, the
     * home and search-grouping repositories, the community view model and the web-view URL
     * provider, so that all of them agree on one environment.
     */
    private val environment = ApiEndpointSetting.environments().first()
    /**
     * One Retrofit instance, built on the app's own OkHttp client, from which every API service
     * below is created.
     */
    private val retrofit = SessionModule(environment).provideRetrofit(OkHttpClient())
    private val errors = ErrorHandler()
    /**
     * Session preferences on real SharedPreferences under the name "session"; the same instance is
     * passed to the home view model and the sort-type, real-mind and group-talk repositories.
     */
    private val preference = SessionVolatilePreference(app.getSharedPreferences("session", Context.MODE_PRIVATE))
    /**
     * In-memory Room databases vanish when closed; allowMainThreadQueries stops Room from throwing
     * when a query runs on the main thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
    private val resources = Room.inMemoryDatabaseBuilder(app, ResourceDatabase::class.java).allowMainThreadQueries().build()
    /**
     * Reads the JVM's Unsafe singleton through reflection; idle uses it to allocate class
     * instances without running any constructor.
     */
    private val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe

    /**
     * Runs after each test: the server stops and both in-memory databases close.
     */
    @After
    fun stop() {
        server.stop()
        database.close()
        resources.close()
    }

    /** A collaborator that this test doesn't exercise: an interface answers flows that never emit, a class is left unbuilt. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> idle(type: Class<T>): T = if (type.isInterface) {
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ ->
            if (Flow::class.java.isAssignableFrom(method.returnType)) emptyFlow<Any>() else if (method.returnType == Boolean::class.java) false else null
        } as T
    } else {
        // No constructor or initializer runs, so every field of the instance keeps its default of
        // null, zero or false.
        unsafe.allocateInstance(type) as T
    }

    /**
     * The type argument is inferred from the expected parameter type, so a bare idle() in a
     * constructor call builds whatever that parameter wants; for example, the two idle() calls in
     * SearchSortTypeRepository(preference, idle(), idle()) each resolve to that parameter's own
     * class.
     */
    private inline fun <reified T> idle(): T = idle(T::class.java)

    /**
     * A DataStore held in memory: updateData applies the transform to the current value, stores
     * the result as the new value and returns it, and data, as a StateFlow, gives collectors the
     * latest value and each change after it.
     */
    private class MemoryStore<T>(initial: T) : DataStore<T> {
        override val data = MutableStateFlow(initial)
        override suspend fun updateData(transform: suspend (t: T) -> T): T = transform(data.value).also { data.value = it }
    }

    /**
     * Adapts a lambda to ViewModelFactory, ignoring the SavedStateHandle; each create call runs
     * the lambda again, so each view model the fragment asks for gets freshly built repositories.
     */
    private fun <VM : ViewModel> factory(create: () -> VM) = object : ViewModelFactory<VM> {
        override fun create(handle: SavedStateHandle) = create()
    }

    @Test
    fun theTabShowsTheServersPagesAndTheFirstPagesContent() {
        server.state.signIn("Hanako", "F", "1995-04-01")
        // Pages are appended in this order, and the test expects the content of the first one,
        // "Topics", to show.
        server.state.homePages += ApiStandIn.HomePage("1", "Topics", "prompt")
        server.state.homePages += ApiStandIn.HomePage("2", "Communities", "mytag")
        server.state.prompts.themes += PromptThemes.Theme(11, "A perfect holiday", feelingType = "thoughts")
        assertShown(listOf("Topics", "Communities", "A perfect holiday"))
    }

    // The search-grouping page lists the server's groups, each with its partners.
    @Test
    fun theSearchGroupingPageListsTheGroupsAndTheirPartners() {
        server.state.signIn("Hanako", "F", "1995-04-01")
        server.state.homePages += ApiStandIn.HomePage("1", "Search", "search_group")
        // Only Taro carries a liked-me time; the assertion checks that both group titles and both
        // names appear somewhere on screen, not which group holds which partner.
        server.state.partners += ApiStandIn.Partner("41", "Taro", "M", 31).apply { likedMeAt = java.time.ZonedDateTime.now() }
        server.state.partners += ApiStandIn.Partner("42", "Jiro", "M", 29)
        assertShown(listOf("Search", "Liked you", "New partners", "Taro", "Jiro"))
    }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun assertShown(expected: List<String>) {
        val me = Json { ignoreUnknownKeys = true }.decodeFromString(
            MeResponse.serializer(),
            okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(server.baseUrl + "me").build()).execute().body!!.string(),
        ).toMeSchema().toMe()
        // Matches methods by name: observeMe emits the decoded user once, the three getters return
        // it, and any other method throws UnsupportedOperationException naming it, so a view model
        // calling something new fails the test with that name.
        val meRepository = Proxy.newProxyInstance(MeRepository::class.java.classLoader, arrayOf(MeRepository::class.java)) { _, method, _ ->
            when (method.name) {
                "observeMe" -> flowOf(me)
                "getMe-IoAF18A", "fetchMe-IoAF18A", "reloadMe-IoAF18A" -> me
                else -> throw UnsupportedOperationException(method.name)
            }
        } as MeRepository
        // One in-app message repository shared by the real-mind, search-normal, search-grouping,
        // community, shot-date and group-talk view models.
        val inApp = InAppMessageRepository(InAppMessageRemoteDataSource(retrofit.create(InAppMessageApi::class.java), errors, DefaultRetryPolicy()))
        // The three settings stores start from their default instances and keep writes in memory
        // only, so no setting survives a test.
        val dataStores = DataStoreRepository(
            app, DataStoreFiles(environment),
            MemoryStore(UserSettings.getDefaultInstance()), MemoryStore(PreferenceSettings.getDefaultInstance()),
            MemoryStore(CacheSettings.getDefaultInstance()),
        )
        // Badge counts start from a fresh BadgeCount, with false passed as the status call's
        // second argument.
        val badges = CountStore().apply { setStatus(BadgeCount(), false) }
        // The same sort-type instance goes to the search-normal repository and to its view model,
        // so both read one sort choice.
        val sortTypes = SearchSortTypeRepository(preference, idle(), idle())
        // One community client serves both the community repository and the picked-community
        // repository.
        val communityClient = CommunityClient(
            errors, retrofit.create(CommunityClient.CommunityApi::class.java),
            retrofit.create(CommunityClient.LegacyCommunityApi::class.java), retrofit.create(CommunityClient.ReactiveCommunityApi::class.java),
            LegacyClient(PhotoClient(retrofit.create(PhotoClient.PhotoService::class.java), errors), retrofit.create(LegacyClient.BadgeApi::class.java)),
        )
        val community = CommunityRepository(CommunityMemoryDataSource(), communityClient)
        // One category service backs both category repositories built in the community factory.
        val categories = retrofit.create(CommunityCategoryService::class.java)
        val shotDates = ShotDateClient(retrofit.create(ShotDateService::class.java), errors)
        // The session preference fills two parameters of the group-talk repository, and the
        // resources DAO comes from the in-memory resource database.
        val groupTalk = GroupTalkRepository(
            GroupTalkClient(retrofit.create(GroupTalkClient.GroupTalkApi::class.java), errors), preference, BuildConfigProvider(app),
            ResourceRepository(ResourceLocalDataSource(app, environment, resources.getResourceDao())), preference, idle(), GroupTalkMemoryDataSource(),
        )
        // The Pairs store has no stand-in: each of its calls fails as an unreachable server does.
        val store = object : PairsStoreGateway {
            // Every method returns a failed Result carrying an IOException rather than throwing,
            // so callers take their failure path.
            override suspend fun exchangePoints(storeCatalogId: String, source: PageViewLogSourceKey, paidPoints: Int) = Result.failure<ExchangeResult>(IOException())
            override suspend fun fetchStoreItemStocks() = Result.failure<ExchangeResult>(IOException())
            override suspend fun fetchStoreItem(itemType: String) = Result.failure<PairsStoreItem>(IOException())
        }

        // The factories are set before the fragment is attached; each builds its view model only
        // when the fragment asks for it.
        val fragment = HomeFragment().apply {
            homeViewModelFactory = factory {
                HomeViewModel(
                    Dispatchers.Default,
                    HomePageRepository(ResponseState(), HomePageRemoteDataSource(retrofit.create(HomePageApi::class.java), errors), Dispatchers.Default, dataStores),
                    badges, environment, preference,
                )
            }
            promptTopViewModelFactory = factory {
                PromptTopViewModel(
                    Dispatchers.Default, meRepository,
                    PromptRepository(
                        PromptRemoteDataSource(PromptApiProvider().createPromptApi(retrofit), errors),
                        idle(), idle(), idle(), PromptThemeMemoryDataSource(), Dispatchers.Default,
                    ),
                )
            }
            pickupViewModelFactory = factory {
                PickupViewModel(
                    meRepository,
                    PickupRepository(PickupRemoteDataSource(retrofit.create(PickupApi::class.java), errors), PickupMemoryDataSource(), idle(), NtpClockRepository(), dataStores),
                    idle(), idle(),
                )
            }
            realMindRecommendViewModelFactory = factory {
                RealMindRecommendViewModel(
                    RealMindRepository(
                        RealMindRemoteDataSource(errors, retrofit.create(RealMindService::class.java)), RealMindRecommendMemoryDataSource(Dispatchers.Default),
                        idle(), preference, idle(), Dispatchers.Default,
                    ),
                    idle(), inApp, Dispatchers.Default, meRepository,
                )
            }
            searchNormalViewModelFactory = factory {
                SearchNormalViewModel(
                    SearchNormalRepository(
                        SearchNormalRemoteDataSource(retrofit.create(SearchNormalService::class.java), errors),
                        SearchNormalMemoryDataSource(), idle(), idle(), sortTypes, Dispatchers.Default,
                    ),
                    inApp, idle(), idle(),
                    SearchConditionRepository(
                        idle(), idle(), SearchConditionClient(errors, retrofit.create(SearchConditionApi::class.java)),
                        SearchConditionMemoryDataSource(), SearchConditionPresetItemsMemoryDataSource(), database.searchConditionMasterDao(),
                    ),
                    sortTypes, meRepository,
                )
            }
            // Every method of the masters proxy answers an empty list, whatever it is asked.
            searchGroupingViewModelFactory = factory {
                // The residence masters are the only master data that the page reads: none here.
                val masters = Proxy.newProxyInstance(ProfileRepository::class.java.classLoader, arrayOf(ProfileRepository::class.java)) { _, _, _ ->
                    emptyList<Any>()
                } as ProfileRepository
                SearchGroupingViewModel(
                    SearchGroupingRepository(
                        SearchGroupingMemoryDataSource(), SearchGroupingRemoteDataSource(retrofit.create(SearchGroupingService::class.java), errors),
                        idle(), idle(), environment, masters,
                    ),
                    inApp, meRepository,
                )
            }
            communityViewModelFactory = factory {
                CommunityViewModel(
                    CommunityCampaignUseCase(community, meRepository),
                    CommunityCampaignRepository(CommunityCampaignRemoteDataSource(retrofit.create(CommunityCampaignService::class.java), errors)),
                    CommunityPickedRepository(communityClient), community,
                    CommunityUserRepository(
                        CommunityUserClient(
                            retrofit.create(CommunityUserClient.CommunityUserApi::class.java),
                            retrofit.create(CommunityUserClient.CommunityUserSearchApi::class.java), errors,
                        ),
                        community, idle(), CommunityPartnerMemoryDataSource(Dispatchers.IO),
                    ),
                    CommunityCategoryRepository(CommunityCategoryClient(categories, errors), CommunityCategoryRepository2(categories)),
                    inApp, environment, idle<AnalyticsService>(), meRepository,
                )
            }
            shotDateEntranceViewModelFactory = factory {
                ShotDateEntranceViewModel(
                    ShotDateEntranceUseCase(ShotDateServiceRepository(shotDates), ShotDateUserStateRepository(shotDates, AppCoroutineScope())),
                    WebViewUrlProvider(environment, app), MemoryFlagStore(MemoryFlagDataSource()), NtpClockRepository(), inApp, meRepository,
                )
            }
            // The failing store gateway goes both to the list view model and to its ticket helper,
            // so store and ticket calls on this page fail.
            groupTalkViewModelFactory = factory {
                GroupTalkRoomListViewModel(
                    BillingHandler(app, idle()), idle(), groupTalk, GroupTalkUseCase(groupTalk, unnamed.DeepLinkRepository(), preference), store,
                    meRepository, GroupTalkTicketActionCreatorHelper(store, idle(), meRepository, groupTalk), idle(), inApp,
                )
            }
            // The remaining collaborators are set directly; all but the deep-link handler and the
            // ticket handler are idle proxies or unbuilt instances.
            deepLinkHandler = DeepLinkHandler2()
            webViewUrlProvider = idle()
            workerDispatcher = idle()
            appRouter = idle()
            // single() requires exactly one public constructor and throws otherwise; the
            // constructor is called reflectively with an idle value for each parameter type.
            approachViewModelFactory = ApproachViewModelFactory::class.java.constructors.single()
                .let { it.newInstance(*it.parameterTypes.map { type -> idle(type) }.toTypedArray()) } as ApproachViewModelFactory
            analyticsLogHandler = idle()
            ticketViewHelper = TicketActionHandler(idle(), idle(), idle())
        }
        // A plain FragmentActivity taken through create, start and resume; commitNow attaches the
        // fragment synchronously, so its view exists before the polling reads it.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        var shown = emptyList<String>()
        repeat(500) {
            if (!shown.containsAll(expected)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                Thread.sleep(10)
                // Robolectric draws nothing, so the Compose view lays out its new content only when asked.
                ((fragment.view as ViewGroup).getChildAt(0) as ViewRootForTest).measureAndLayoutForTest()
                // Collects every text in the Compose nodes under the activity's root, replacing
                // the previous round's list.
                shown = ComposeNodes.texts(ComposeNodes.root(activity))
            }
        }
        // The failure message lists what was shown, so a missing text can be read against it.
        assertTrue("shown: $shown", shown.containsAll(expected))
    }
}
