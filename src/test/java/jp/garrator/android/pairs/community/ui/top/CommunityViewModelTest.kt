// The community top (CommunityViewModel and CommunityScreen, as HomeFragment's community tab runs
// them) on the API stand-in: after load the state holds the campaign communities with their
// participants, today's pick, the joined communities, the recommend/trend/popular sections and
// the categories, and the screen shows them; a tap on a campaign's card asks to open it.
package jp.garrator.android.pairs.community.ui.top

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import jp.garrator.android.pairs.setting.ui.ComposeNodes
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import java.lang.reflect.Proxy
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
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.data.network.PhotoClient
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeResponse
import jp.garrator.android.pairs.inappcom.data.api.InAppMessageRemoteDataSource
import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.api.ApiStandIn
import standin.api.CommunityTop
import unnamed.ApiEndpointSetting
import unnamed.CommunityCampaignService
import unnamed.CommunityCategoryRepository2
import unnamed.CommunityCategoryService
import unnamed.DefaultRetryPolicy
import unnamed.ErrorHandler
import unnamed.InAppMessageApi
import unnamed.LegacyClient
import unnamed.MeRepository
import unnamed.OkHttpClient
import unnamed.PartnerDataSource
import unnamed.PickedState
import unnamed.SessionModule

/**
 * Each test gets a new instance, so each one starts its own API server with empty state, seeds
 * that state, drives the view model and then asserts on both the view model's output and what the
 * server recorded. The assertions on server.state expect the requests made through the Retrofit
 * below to reach this server.
 */
@RunWith(RobolectricTestRunner::class)
class CommunityViewModelTest {
    private val server = ApiStandIn().start()
    /**
     * The first environment's module supplies one Retrofit and one exception mapper, and every
     * client built in viewModel() shares them.
     */
    private val module = SessionModule(ApiEndpointSetting.environments().first())
    private val retrofit = module.provideRetrofit(OkHttpClient())
    private val errors = module.provideExceptionMapper()

    @After
    fun stop() {
        server.stop()
    }

    /**
     * Builds a JDK dynamic proxy for interface T (Proxy accepts interfaces only). Every call is
     * answered from the method's name alone and its arguments are ignored. Passing error(it) as
     * the answer makes any call throw IllegalStateException with the method's name as its message.
     */
    private inline fun <reified T> fake(noinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    /**
     * Wires the view model over real repositories and clients. A single CommunityRepository
     * instance goes to the campaign use case, the user repository and the view model itself. A
     * single MeRepository goes to both the use case and the view model.
     */
    private fun viewModel(me: Me): CommunityViewModel {
        // One CommunityClient covers the three community Retrofit interfaces plus a LegacyClient
        // for photo and badge calls. Both CommunityRepository and CommunityPickedRepository are
        // built on it.
        val client = CommunityClient(
            ErrorHandler(),
            retrofit.create(CommunityClient.CommunityApi::class.java),
            retrofit.create(CommunityClient.LegacyCommunityApi::class.java),
            retrofit.create(CommunityClient.ReactiveCommunityApi::class.java),
            LegacyClient(PhotoClient(retrofit.create(PhotoClient.PhotoService::class.java), errors), retrofit.create(LegacyClient.BadgeApi::class.java)),
        )
        // An in-memory data source sits in front of the shared client.
        val communities = CommunityRepository(CommunityMemoryDataSource(), client)
        // The PartnerDataSource throws on any call, so a path that reaches partner data fails with
        // that method's name as the message.
        val users = CommunityUserRepository(
            CommunityUserClient(
                retrofit.create(CommunityUserClient.CommunityUserApi::class.java),
                retrofit.create(CommunityUserClient.CommunityUserSearchApi::class.java),
                errors,
            ),
            communities,
            fake<PartnerDataSource> { error(it) },
            CommunityPartnerMemoryDataSource(Dispatchers.IO),
        )
        // One CommunityCategoryService instance backs both category repositories built further
        // down.
        val categories = retrofit.create(CommunityCategoryService::class.java)
        // observeMe emits the given Me once. Any name other than the two handled here throws with
        // that name.
        val meRepository = fake<MeRepository> {
            when (it) {
                "observeMe" -> flowOf(me)
                // Its JVM name carries the Result suffix; a suspend call hands back a success's bare value.
                "reloadMe-IoAF18A" -> me
                else -> error(it)
            }
        }
        // Only the viewed and joined handlers log, and this test calls none of them.
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        // The arguments are positional and must follow CommunityViewModel's constructor order. The
        // AnalyticsService is allocated without running any constructor, so all its fields hold
        // JVM defaults.
        return CommunityViewModel(
            CommunityCampaignUseCase(communities, meRepository),
            CommunityCampaignRepository(CommunityCampaignRemoteDataSource(retrofit.create(CommunityCampaignService::class.java), errors)),
            CommunityPickedRepository(client),
            communities,
            users,
            CommunityCategoryRepository(CommunityCategoryClient(categories, errors), CommunityCategoryRepository2(categories)),
            InAppMessageRepository(InAppMessageRemoteDataSource(retrofit.create(InAppMessageApi::class.java), ErrorHandler(), DefaultRetryPolicy())),
            ApiEndpointSetting.environments().first(),
            unsafe.allocateInstance(AnalyticsService::class.java) as AnalyticsService,
            meRepository,
        )
    }

    @Test
    fun joiningFromTheTopJoinsOnTheServerAndToastsTheCommunitysName() {
        // Signing in gives the server a session, and the /me request below reads that session.
        server.state.signIn("Hanako", "F", "1995-04-01")
        // Community 1 starts with 12 participants, so a successful join should leave it at 13.
        server.state.communities += ApiStandIn.Community(1, "Ramen lovers", participants = 12, kinds = setOf("recommend"))
        // The Me is decoded from the server's own /me response, fetched with a plain OkHttp call.
        // Unknown keys are ignored, and the result is mapped MeResponse, then schema, then Me, so
        // the view model sees the user the server signed in.
        val me = Json { ignoreUnknownKeys = true }.decodeFromString(
            MeResponse.serializer(),
            okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(server.baseUrl + "me").build()).execute().body!!.string(),
        ).toMeSchema().toMe()
        val viewModel = viewModel(me)
        val events = mutableListOf<CommunityViewModel.UiEvent>()
        // The collector runs on Main.immediate with its own Job so it can be cancelled on its own.
        // It starts before joinCommunity so the event the join emits is caught.
        val collecting = CoroutineScope(Dispatchers.Main.immediate + Job()).launch { viewModel.events.collect { events += it } }

        viewModel.joinCommunity(1)
        // The loop polls for up to 300 rounds, each idling Robolectric's main looper and then
        // sleeping 10 ms, which is roughly 3 s in all. It stops at the first event. The sleep
        // gives the HTTP round trips real time, and the idle runs whatever was posted to the main
        // thread.
        var waited = 0
        while (events.isEmpty() && waited++ < 300) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Cancelling ends the collection so its Job does not outlive the test.
        collecting.cancel()

        // The server records community 1 as joined, its count goes from 12 to 13, and exactly one
        // event arrives: the toast carrying the community's name.
        assertEquals(listOf(1L), server.state.communityTop.joined)
        assertEquals(13, server.state.communities.single().participants)
        assertEquals(listOf<CommunityViewModel.UiEvent>(CommunityViewModel.UiEvent.ShowCommunityJoinedToast("Ramen lovers")), events)
    }

    @Test
    fun afterLoadTheTopShowsTheServersCommunities() {
        server.state.signIn("Hanako", "F", "1995-04-01")
        // Two categories are added, and the order given here is the order the test expects back at
        // the final category assertion.
        server.state.communityCategories += ApiStandIn.CommunityCategory(1, "Hobby")
        server.state.communityCategories += ApiStandIn.CommunityCategory(2, "Food")
        // Communities 1 and 3 are tagged recommend and 2 is tagged popular. That gives two
        // sections: [Ramen lovers, Hiking] and [Tea time].
        server.state.communities += ApiStandIn.Community(1, "Ramen lovers", participants = 12, categoryId = 2, kinds = setOf("recommend"))
        server.state.communities += ApiStandIn.Community(2, "Tea time", participants = 30, categoryId = 2, kinds = setOf("popular"))
        server.state.communities += ApiStandIn.Community(3, "Hiking", participants = 5, kinds = setOf("recommend"))
        // Only community 2 is joined, so the joined list should hold "Tea time" alone.
        server.state.communityTop.joined += 2
        // The one campaign uses id 3 and is named "Spring hikes". It becomes the single pickup
        // entry and the card clicked at the end.
        server.state.communityTop.campaigns += CommunityTop.Campaign(3, "spring", "Spring hikes", "2026-01-01T00:00:00+09:00", "2026-12-31T00:00:00+09:00")
        // The pick points at community 1, so its title should come out as "Ramen lovers", while
        // its help text comes from the pick itself. pickFreeLikes 2 should surface as likeCount 2.
        server.state.communityTop.pick = CommunityTop.Pick(1, "Today's community")
        server.state.communityTop.pickFreeLikes = 2
        val me = Json { ignoreUnknownKeys = true }.decodeFromString(
            MeResponse.serializer(),
            okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(server.baseUrl + "me").build()).execute().body!!.string(),
        ).toMeSchema().toMe()
        val viewModel = viewModel(me)

        // Collected on the main thread as the community tab does, while the load runs.
        val collecting = CoroutineScope(Dispatchers.Main.immediate + Job()).launch { viewModel.uiState.collect {} }
        // load() is called after the collector starts, so the state updates it produces are
        // collected on the main thread.
        viewModel.load()
        // The state counts as loaded only when it is Ideal and every part is present: two
        // sections, a non-empty category list, a first pickup with countText, and a daily pick.
        // The wait checks each part rather than Ideal alone.
        fun loaded() = (viewModel.uiState.value as? TopUiState.Ideal)?.takeIf { it.categorizedList.size == 2 && it.categoryList.isNotEmpty() && it.pickupList?.firstOrNull()?.countText != null && it.dailyPickup != null }
        // This uses the same bounded polling as the join test: up to 300 rounds of idle plus 10
        // ms.
        var waited = 0
        while (loaded() == null && waited++ < 300) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        collecting.cancel()

        // If the wait ran out before the state became Ideal, this cast throws ClassCastException.
        val state = viewModel.uiState.value as TopUiState.Ideal
        assertEquals(listOf("Spring hikes"), state.pickupList!!.map { it.name })
        // A daily pick that is not Loaded fails with the whole state in the message.
        val pick = state.dailyPickup as? PickedState.Loaded ?: throw AssertionError("not loaded: $state")
        // The three values trace back to the seeds: helpText from Pick, title from community 1's
        // name, and likeCount from pickFreeLikes = 2.
        assertEquals(listOf("Today's community", "Ramen lovers", "2"), listOf(pick.helpText, pick.title, pick.likeCount.toString()))
        // The recommend section comes before popular. Within the recommend section, community 1
        // precedes community 3, as they were seeded.
        assertEquals(
            listOf(listOf("Ramen lovers", "Hiking"), listOf("Tea time")),
            state.categorizedList.map { section -> section.items.map { it.name } },
        )
        assertEquals(listOf("Tea time"), state.joinedList!!.map { it.communityName })
        assertEquals(listOf("Hobby", "Food"), state.categoryList.map { it.name })

        // The captured state is rendered on its own in a new ComponentActivity, without the view
        // model. Every UI action the screen raises is collected into actions.
        val actions = mutableListOf<TopAction2>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { CommunityScreen(state, onUiAction = { actions += it }) }
        // Idling the main looper lets composition run before the semantics tree is read.
        shadowOf(Looper.getMainLooper()).idle()
        val root = ComposeNodes.root(activity)
        // On failure, the message lists every text found in the tree.
        assertTrue(ComposeNodes.texts(root).toString(), ComposeNodes.texts(root).containsAll(listOf("Spring hikes", "Ramen lovers")))
        // Picks the first node that has a click action and whose subtree text includes the
        // campaign name, meaning the campaign's card. The !! fails the test if no such node
        // exists.
        val card = ComposeNodes.find(root) { it.config.getOrNull(SemanticsActions.OnClick) != null && "Spring hikes" in ComposeNodes.texts(it) }!!
        // The semantics click action is invoked directly, with no touch input.
        card.config[SemanticsActions.OnClick].action!!.invoke()
        // The card click becomes exactly one OpenDetailFromPickup carrying the id 3 given to the
        // seeded campaign.
        assertEquals(listOf<TopAction2>(TopAction2.OpenDetailFromPickup(3)), actions)
    }
}
