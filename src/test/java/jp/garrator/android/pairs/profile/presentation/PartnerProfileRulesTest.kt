/*
 * The rules that the partner profile screen rests on: loading a partner (PartnerProfileActionCreator)
 * shows it from the repository over the API stand-in, refreshed unless the user rests, and an unknown
 * partner moves nothing; the profile's sections (SearchCriterion) follow the service region, the
 * partner's account and the drinking age; the gateway opens a partner's profiles once the partner
 * is loaded (GatewayPartnerProfileActivity), and the profile's basic area shows the partner's name.
 */
package jp.garrator.android.pairs.profile.presentation

import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.GatewayPartnerProfileSource
import jp.garrator.android.pairs.core.main.legacy.ui.source.MultiplePartnerProfileSource
import jp.garrator.android.pairs.profile.presentation.widget.BasicProfileView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.AppAction
import unnamed.AppDispatcher
import unnamed.ContentResult
import unnamed.EventController
import unnamed.ViewModelFactory
import androidx.room.Room
import java.lang.reflect.Proxy
import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Hobby
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus
import jp.garrator.android.pairs.infra.api.client.LegacyMeClientV1
import jp.garrator.android.pairs.infra.api.client.LegacyUserClient
import jp.garrator.android.pairs.infra.api.client.UserClient
import jp.garrator.android.pairs.infra.database.AppDatabase
import jp.garrator.android.pairs.infra.preference.SessionVolatilePreference
import jp.garrator.android.pairs.infra.repository.MasterRepository
import jp.garrator.android.pairs.infra.repository.PartnerRepository
import jp.garrator.android.pairs.master.MasterApiFactory
import jp.garrator.android.pairs.master.MasterRemoteDataSource
import jp.garrator.android.pairs.restmode.data.RestModeStatusRepository
import jp.garrator.android.pairs.user.PartnerMemoryDataSource
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.api.ApiStandIn
import unnamed.ActionContext
import unnamed.ApiEndpointSetting
import unnamed.AppState
import unnamed.BuildConfigProvider
import unnamed.CommunityRepository3
import unnamed.LocalTransformer
import unnamed.MeRepository
import unnamed.NotifyListener
import unnamed.OkHttpClient
import unnamed.PartnerDetailSource
import unnamed.PartnerRepository2
import unnamed.ProfileMarker
import unnamed.SearchConditionRepository2
import unnamed.SearchCriterion
import unnamed.Selector
import unnamed.SessionModule

@RunWith(RobolectricTestRunner::class)
class PartnerProfileRulesTest {
    private val server = ApiStandIn().start()
    private val application = RuntimeEnvironment.getApplication()
    /**
     * The database lives only in memory and is discarded at close(). Main-thread queries are
     * allowed because the tests call the repository blocking on the test thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(application, AppDatabase::class.java).allowMainThreadQueries().build()
    /**
     * The Japan environment is picked from the list; first throws if no such environment exists.
     */
    private val environment = ApiEndpointSetting.environments().first { it.region == Region.Japan }
    private val module = SessionModule(environment)
    private val retrofit = module.provideRetrofit(OkHttpClient())

    /**
     * The partner repository is wired from real clients and a master repository over the in-memory
     * database. Only the community and search-condition repositories are stubbed.
     */
    private val partners = run {
        val errors = module.provideExceptionMapper()
        val masterApi = MasterApiFactory()
        val masterRepository = MasterRepository(
            database, BuildConfigProvider(application),
            MasterRemoteDataSource(masterApi.createMasterSyncApi(retrofit), masterApi.createMasterApi(retrofit), errors),
            SessionVolatilePreference(application.getSharedPreferences("session", Context.MODE_PRIVATE)),
            database.profileMasterDao(), database.searchConditionMasterDao(), database.desiredProfileMasterDao(),
            database.groupTalkMasterDao(), database.userRatingMasterDao(), database.shotDateMasterSource(),
            database.icChipVerificationMasterDao(),
        )
        // Only saveAll is overridden, as a no-op. Any other call reaches the proxy and throws
        // "unused: <name>", so the test fails loudly if the repository starts needing more.
        val communities = object : CommunityRepository3 by proxy() {
            override suspend fun saveAll(communities: List<Community>) = Unit
        }
        // A default SearchCondition is emitted once, so the repository sees an empty search
        // condition.
        val searchConditions = object : SearchConditionRepository2 by proxy() {
            override fun observeSearchCondition() = flowOf(SearchCondition())
        }
        PartnerRepository(
            LegacyUserClient(retrofit.create(LegacyUserClient.UserApi::class.java)),
            UserClient(retrofit.create(UserClient.UserService::class.java), errors),
            PartnerMemoryDataSource(), masterRepository, searchConditions, communities,
        )
    }

    @After
    fun close() {
        // The server is stopped and the database closed after each test, since each test instance
        // starts its own.
        server.stop()
        database.close()
    }

    /**
     * Being reified lets T::class.java be read at runtime. Every method of the returned proxy
     * throws IllegalStateException through error, naming the method called.
     */
    private inline fun <reified T> proxy(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> error("unused: ${method.name}") } as T

    // The screen's transitions and the app-wide updates that loading the partner dispatches.
    private class Recorded : ActionContext<ProfileState, AppState> {
        /**
         * Local transitions and global updates are kept in dispatch order, so the tests can
         * compare whole lists.
         */
        val local = mutableListOf<LocalTransformer<*, *>>()
        val global = mutableListOf<LocalTransformer<*, *>>()

        /**
         * The action is only recorded, never applied to a state, so the tests check what loading
         * would dispatch rather than its effect.
         */
        override fun <SCOPE : ProfileMarker> dispatch(action: LocalTransformer<ProfileState, SCOPE>) {
            local += action
        }

        override fun <SCOPE : ProfileMarker> dispatchGlobal(action: LocalTransformer<AppState, SCOPE>) {
            global += action
        }
    }

    private fun load(partnerId: String): Recorded {
        val me = runBlocking { retrofit.create(LegacyMeClientV1.CoroutineMeApi::class.java).fetchMe(utmCampaign = "") }.toMeSchema().toMe()
        val meRepository = object : MeRepository by proxy() {
            override fun observeMe() = flowOf(me)
        }
        // PartnerRepository2 and PartnerDetailSource are throwing proxies. Loading must therefore
        // reach the partner only through the real partners repository and the rest-mode
        // repository, or the test fails.
        val creator = PartnerProfileActionCreator(
            proxy<PartnerRepository2>(), proxy<PartnerDetailSource>(), partners, RestModeStatusRepository(meRepository, environment),
        )
        val recorded = Recorded()
        runBlocking {
            // syncState runs inside runBlocking, so load returns only after every dispatch it
            // makes has been recorded.
            creator.initialize(partnerId).syncState(
                object : Selector<AppState> { override fun select() = AppState.initialState() },
                recorded,
                object : NotifyListener<PartnerProfileViewModel.Action> { override fun onNotify(notify: PartnerProfileViewModel.Action) = Unit },
            )
        }
        return recorded
    }

    @Test
    fun aPartnerIsShownFromTheRepositoryRefreshedAndAnUnknownOneMovesNothing() {
        server.state.signIn("Aki", "F", "1995-04-01")
        server.state.partners += ApiStandIn.Partner("42", "Ren", "M", 31)

        // For a known partner, ToSummary comes before ToIdeal, and exactly one RefreshPartner is
        // sent globally.
        val known = load("42")
        assertEquals(listOf(ProfileAction.TransitionAction.ToSummary("42"), ProfileAction.TransitionAction.ToIdeal("42")), known.local)
        assertEquals(1, known.global.size)
        assertTrue(known.global.single() is ProfileAction.RefreshAction.RefreshPartner)

        val unknown = load("99")
        assertEquals(emptyList<Any>(), unknown.local)
        assertEquals(emptyList<Any>(), unknown.global)
    }

    @Test
    fun whileTheUserRestsTheCachedPartnerIsShownWithoutARefresh() {
        // Rest mode is set on the signed-in user before load fetches the user, so the creator sees
        // it as active.
        server.state.signIn("Aki", "F", "1995-04-01").restModeActive = true
        server.state.partners += ApiStandIn.Partner("42", "Ren", "M", 31)

        val loaded = load("42")

        // The transitions are the same as without rest mode. Only the global refresh is left out.
        assertEquals(listOf(ProfileAction.TransitionAction.ToSummary("42"), ProfileAction.TransitionAction.ToIdeal("42")), loaded.local)
        assertEquals(emptyList<Any>(), loaded.global)
    }

    @Test
    fun theProfileSectionsFollowTheRegionTheAccountAndTheDrinkingAge() {
        server.state.signIn("Aki", "F", "1995-04-01")
        server.state.partners += ApiStandIn.Partner("42", "Ren", "M", 31)
        val fetched = runBlocking { partners.fetchDetailPartner(jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType.ID("42")).getOrThrow() }
        val partner = fetched.copy(
            profile = fetched.profile.copy(bloodType = "A", religion = "None", drinking = "Sometimes"),
            hobbies = listOf(Hobby(1, "Tennis", ReviewStatus.OK)),
        )
        // Only the classes of the criteria are compared, not their values.
        fun List<SearchCriterion>.kinds() = map { it::class }

        // Japan shows the blood type and hobbies and leaves out religion; Korea the other way round.
        assertTrue(SearchCriterion.buildProfileCriteria(partner, Region.Japan).kinds().contains(SearchCriterion.BloodType::class))
        assertTrue(!SearchCriterion.buildProfileCriteria(partner, Region.Korea).kinds().contains(SearchCriterion.BloodType::class))
        val japanLife = SearchCriterion.buildLifestyleCriteria(partner, Region.Japan).kinds()
        val koreaLife = SearchCriterion.buildLifestyleCriteria(partner, Region.Korea).kinds()
        assertTrue(japanLife.contains(SearchCriterion.Hobby::class) && !japanLife.contains(SearchCriterion.Religion::class))
        assertTrue(koreaLife.contains(SearchCriterion.Religion::class) && !koreaLife.contains(SearchCriterion.Hobby::class))
        // A 31-year-old may show drinking; an account that is not active shows no basic items.
        assertTrue(japanLife.contains(SearchCriterion.Drinking::class))
        // With accountStatus false, the whole profile section comes back empty, even for Japan,
        // where it otherwise holds the blood type.
        assertEquals(emptyList<Any>(), SearchCriterion.buildProfileCriteria(partner.copy(accountStatus = false), Region.Japan))
    }

    // Opens the gateway for a notification about a partner and lets it run until it starts a
    // screen or gives up; returns the started intent (null if none) and the partners loaded.
    private fun openGateway(partnerId: String): Pair<android.content.Intent?, List<Partner>> {
        // Every LoadPartner event dispatched while the gateway runs is collected. The subscription
        // is disposed before returning, so later tests start with no listener.
        val loaded = mutableListOf<Partner>()
        val watch = AppDispatcher.eventsOfType(AppAction.PartnerAction.PartnerDataAction.LoadPartner::class.java).subscribe { loaded += it.partner }
        val source = GatewayPartnerProfileSource.Notification(CoreUserType.ID(partnerId))
        val controller = Robolectric.buildActivity(
            GatewayPartnerProfileActivity::class.java,
            GatewayPartnerProfileActivity.createIntent(application, source),
        )
        // The fields are replaced on the built but not yet created activity, so onCreate during
        // setup uses them. Every call to the EventController proxy returns Unit and does nothing.
        controller.get().apply {
            eventController = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EventController::class.java)) { _, _, _ -> Unit } as EventController
            factory = object : ViewModelFactory<GatewayPartnerProfileViewModel> {
                // The view model gets the real partners repository, while its third argument is a
                // throwing proxy.
                override fun create(handle: SavedStateHandle) = GatewayPartnerProfileViewModel(application, source, proxy(), partners)
            }
        }
        // setup drives the activity through create, start and resume.
        val activity = controller.setup().get()
        var started = shadowOf(activity).nextStartedActivity
        // The load finishes after setup returns, so the test polls for up to 5 s of wall time,
        // idling the main looper and sleeping 20 ms between checks.
        val end = System.currentTimeMillis() + 5_000
        while (started == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            started = shadowOf(activity).nextStartedActivity
        }
        watch.dispose()
        // For a partner that never loads, this returns null after waiting the full 5 s.
        return started to loaded
    }

    @Test
    fun theGatewayOpensTheNotifiedPartnersProfilesAndAnUnknownPartnerNothing() {
        server.state.signIn("Aki", "F", "1995-04-01")
        server.state.partners += ApiStandIn.Partner("42", "Ren", "M", 31)

        val (intent, loaded) = openGateway("42")
        assertEquals(MultiplePartnerProfileActivity::class.java.name, intent!!.component!!.className)
        // The gateway passes its target under the "SOURCE" extra. The source must be Card.Approach
        // for partner 42.
        val source = intent.getParcelableExtra<MultiplePartnerProfileSource>("SOURCE")
        assertTrue(source is MultiplePartnerProfileSource.Card.Approach)
        assertEquals("42", source!!.partnerId)
        // Exactly one LoadPartner event, carrying Ren, is dispatched for the known partner.
        assertEquals(listOf("Ren"), loaded.map { it.nickname })

        // For partner 99, the gateway starts no screen and dispatches no LoadPartner event.
        val (none, nothing) = openGateway("99")
        assertEquals(null, none)
        assertEquals(emptyList<Partner>(), nothing)
    }

    @Test
    fun theBasicProfileShowsThePartnersNameAndResidence() {
        server.state.signIn("Aki", "F", "1995-04-01")
        server.state.partners += ApiStandIn.Partner("42", "Ren", "M", 31)
        val me = runBlocking { retrofit.create(LegacyMeClientV1.CoroutineMeApi::class.java).fetchMe(utmCampaign = "") }.toMeSchema().toMe()
        // The loaded content is nullable inside the result, and !! fails the test if partner 42
        // comes back empty.
        val content = runBlocking { partners.loadPartnerContent(CoreUserType.ID("42")).getOrThrow()!! }

        val view = BasicProfileView(application)
        view.setBasicProfile(me, ContentResult(content, false, emptyList()), emptyList())

        assertEquals("Ren", view.binding.nickname.text.toString())
        assertEquals(content.detailPartner.profile.residenceState, view.binding.residenceState.text.toString())
    }
}
