// The home tab's pickup (PickupViewModel over PickupRepository, PickupRemoteDataSource and the
// partner repository, against the API stand-in): the screen state offers the partners the user has
// had nothing with yet, with the free likes left, and the first splash until it has been shown;
// the pickup screen (PickupScreen over PickupScreenState and the card view model) shows such a
// partner's card, and its skip button acts on that partner.
package jp.garrator.android.pairs.pickup

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.datastore.core.DataStore
import androidx.room.Room
import java.lang.reflect.Proxy
import jp.garrator.android.pairs.core.main.data.repository.DataStoreRepository
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import jp.garrator.android.pairs.infra.api.client.LegacyUserClient
import jp.garrator.android.pairs.infra.api.client.UserClient
import jp.garrator.android.pairs.infra.database.AppDatabase
import jp.garrator.android.pairs.infra.preference.SessionVolatilePreference
import jp.garrator.android.pairs.infra.repository.MasterRepository
import jp.garrator.android.pairs.infra.repository.PartnerRepository
import jp.garrator.android.pairs.master.MasterApiFactory
import jp.garrator.android.pairs.master.MasterRemoteDataSource
import jp.garrator.android.pairs.pickup.data.remote.PickupRemoteDataSource
import jp.garrator.android.pairs.pickup.domain.repository.PickupRepository
import jp.garrator.android.pairs.partner.compose.card.PartnerCardViewModel
import jp.garrator.android.pairs.pickup.ui.PickupAction2
import jp.garrator.android.pairs.pickup.ui.PickupScreen
import jp.garrator.android.pairs.pickup.ui.PickupScreenState2
import jp.garrator.android.pairs.setting.ui.ComposeNodes
import java.time.Duration
import jp.garrator.android.pairs.pickup.ui.PickupViewModel
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeResponse
import jp.garrator.android.pairs.user.PartnerMemoryDataSource
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.api.ApiStandIn
import unnamed.ApiEndpointSetting
import unnamed.BuildConfigProvider
import unnamed.CacheSettings
import unnamed.CommunityRepository3
import unnamed.DataStoreFiles
import unnamed.MeRepository2
import unnamed.NtpClockRepository
import unnamed.OkHttpClient
import unnamed.PickupApi
import unnamed.PickupMemoryDataSource
import unnamed.PreferenceSettings
import unnamed.SearchConditionRepository2
import unnamed.SessionModule
import unnamed.UserSettings
import unnamed.WorkerDispatcher2
import unnamed.rememberPickupScreenState

@RunWith(RobolectricTestRunner::class)
class PickupViewModelTest {
    /**
     * The tests seed partners and the free-like count into server.state and read the results back
     * through the view model. They therefore rely on the Retrofit stack below reaching this
     * instance.
     */
    private val server = ApiStandIn().start()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Main-thread queries are allowed because the Room DAOs handed to MasterRepository can be
     * called from the main looper the tests drive.
     */
    private val database = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()

    /**
     * This is the parent job of every collector the tests launch. Cancelling it in stop ends those
     * collectors, so none outlives its test.
     */
    private val collecting = Job()

    @After
    fun stop() {
        // The collectors are cancelled before the server stops and the database closes, so no
        // collector is still running against them when they go.
        collecting.cancel()
        server.stop()
        database.close()
    }

    /**
     * Builds a java.lang.reflect.Proxy for interface T whose handler ignores the arguments and
     * answers by method name alone, so overloads get the same answer. The lambdas used below throw
     * via error(name) for any method they don't expect, so an unexpected call fails loudly, naming
     * the method.
     */
    private inline fun <reified T> fake(noinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    /** A data store kept in memory. */
    private class MemoryStore<T>(initial: T) : DataStore<T> {
        /**
         * The value is kept in a MutableStateFlow, so data emits the current value to new
         * collectors and emits again after each update.
         */
        override val data = MutableStateFlow(initial)
        /**
         * Applies transform to the current value, stores the result and returns it, as
         * DataStore.updateData does.
         */
        override suspend fun updateData(transform: suspend (t: T) -> T): T = transform(data.value).also { data.value = it }
    }

    /**
     * The JSON is decoded with ignoreUnknownKeys, then converted via toMeSchema().toMe() into the
     * domain object served by the faked MeRepository2.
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
     * Wires the pickup stack by hand: one Retrofit instance and one exception mapper from
     * SessionModule are shared by the partner client, the master data source and the pickup API.
     * The environment used is the first entry of ApiEndpointSetting.environments().
     */
    private val viewModel = run {
        val environment = ApiEndpointSetting.environments().first()
        val module = SessionModule(environment)
        val retrofit = module.provideRetrofit(OkHttpClient())
        val errors = module.provideExceptionMapper()
        val masterApi = MasterApiFactory()
        // The partner repository is the same instance passed to PickupRepository and to the view
        // model. Its search-condition fake serves only observeSearchCondition, with a default
        // SearchCondition.
        val partners = PartnerRepository(
            LegacyUserClient(retrofit.create(LegacyUserClient.UserApi::class.java)),
            UserClient(retrofit.create(UserClient.UserService::class.java), errors),
            PartnerMemoryDataSource(),
            MasterRepository(
                database, BuildConfigProvider(app),
                MasterRemoteDataSource(masterApi.createMasterSyncApi(retrofit), masterApi.createMasterApi(retrofit), errors),
                SessionVolatilePreference(app.getSharedPreferences("session", Context.MODE_PRIVATE)),
                database.profileMasterDao(), database.searchConditionMasterDao(), database.desiredProfileMasterDao(),
                database.groupTalkMasterDao(), database.userRatingMasterDao(), database.shotDateMasterSource(),
                database.icChipVerificationMasterDao(),
            ),
            fake<SearchConditionRepository2> { if (it == "observeSearchCondition") flowOf(SearchCondition()) else error(it) },
            fake<CommunityRepository3> { },
        )
        // The three settings stores start as the protobuf default instances, held in memory. The
        // splash flags asserted in the first test therefore come from settings that have recorded
        // nothing.
        val repository = PickupRepository(
            PickupRemoteDataSource(retrofit.create(PickupApi::class.java), errors),
            PickupMemoryDataSource(),
            partners,
            NtpClockRepository(),
            DataStoreRepository(
                app, DataStoreFiles(environment),
                MemoryStore(UserSettings.getDefaultInstance()), MemoryStore(PreferenceSettings.getDefaultInstance()),
                MemoryStore(CacheSettings.getDefaultInstance()),
            ),
        )
        // MeRepository2 answers only observeMe, and WorkerDispatcher2 answers only
        // isCommittedOptionPhotoUploading (with false). Any other call on them throws.
        PickupViewModel(
            fake<MeRepository2> { if (it == "observeMe") flowOf(me) else error(it) },
            repository,
            partners,
            fake<WorkerDispatcher2> { if (it == "isCommittedOptionPhotoUploading") flowOf(false) else error(it) },
        )
    }

    /** Starts the pickup, as the home tab does when it shows it, and waits for the partners (or the error). */
    private fun screenState(): PickupScreenState2 {
        // Keeps a subscriber on uiState for the rest of the test, so the polling below reads a
        // live value. Dispatchers.Main.immediate starts the collection right here, on the main
        // looper.
        CoroutineScope(Dispatchers.Main.immediate + collecting).launch { viewModel.uiState.collect {} }
        // initialize() is called only after the subscriber is in place.
        viewModel.initialize()
        // Each round runs the queued main-looper work, then sleeps 10 ms so work on other threads,
        // such as the HTTP calls, can progress. That allows at least about 300 × 10 ms = 3 s of
        // sleep in all.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = viewModel.uiState.value
            // Loading-style states are skipped, and the first Supply or Error state ends the wait.
            if (state is PickupScreenState2.Supply || state is PickupScreenState2.Error) return state
            Thread.sleep(10)
        }
        // On timeout the last state is returned as it is, so a caller that casts it to Supply
        // fails with ClassCastException.
        return viewModel.uiState.value
    }

    @Test
    fun thePickupOffersThePartnersTheUserHasHadNothingWith() {
        server.state.signIn("Aki", "M", "1994-04-01")
        server.state.partners += ApiStandIn.Partner("41", "Mio", "F", 28)
        server.state.partners += ApiStandIn.Partner("42", "Rin", "F", 30).apply { likedMeAt = ZonedDateTime.now() }
        server.state.partners += ApiStandIn.Partner("43", "Yui", "F", 27)
        server.state.pickupFreeLikes = 3

        // The cast fails the test if loading ended in Error or never finished.
        val state = screenState() as PickupScreenState2.Supply
        // Only the two partners with no likedMeAt remain, in the order they were added to the
        // server.
        assertEquals(listOf("Mio", "Yui"), state.partnerContents.map { it.partner.nickname })
        // The free-like count passes straight through from the server's pickupFreeLikes (3).
        assertEquals(3, state.remainingFreeCount)
        // With fresh settings stores the initial splash is due, and the update splash is not.
        assertEquals(true to false, state.shouldShowInitialSplash to state.shouldShowUpdateSplash)
    }

    /**
     * A pre-order walk: a node comes before its children, and the children keep their order.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)

    /**
     * Returns the first node in pre-order that matches.
     */
    private fun node(activity: ComponentActivity, match: (SemanticsNode) -> Boolean): SemanticsNode {
        val root = ComposeNodes.root(activity)
        // On a miss, it fails with every node's role and texts, so the message shows what was on
        // screen.
        return nodes(root).firstOrNull(match) ?: throw AssertionError("no such node among ${nodes(root).map { it.config.getOrNull(SemanticsProperties.Role) to ComposeNodes.texts(it) }}")
    }

    /**
     * Only the partner the user has had nothing with should get a card, and the skip button must
     * emit a Nope for that partner.
     */
    @Test
    fun theScreenShowsAPartnerNotYetActedOnAndItsSkipActsOnThem() {
        server.state.signIn("Aki", "M", "1994-04-01")
        server.state.partners += ApiStandIn.Partner("41", "Mio", "F", 28)
        server.state.partners += ApiStandIn.Partner("42", "Rin", "F", 30).apply { likedMeAt = ZonedDateTime.now() }
        server.state.pickupFreeLikes = 3
        // The view model already holds Supply before the screen composes, so the first composition
        // shows the cards' state.
        screenState()
        val events = mutableListOf<PickupAction2>()
        // The event collector starts only after loading, so events holds only what the screen's
        // buttons cause.
        CoroutineScope(Dispatchers.Main.immediate + collecting).launch { viewModel.eventFlow.collect { events += it } }

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { PickupScreen(onRetry = {}, state = rememberPickupScreenState(viewModel, PartnerCardViewModel())) }
        val looper = shadowOf(Looper.getMainLooper())
        // The main-looper clock is advanced 1 s so pending frames and the splash's animations run.
        looper.idleFor(Duration.ofSeconds(1))
        // The day's first splash covers the cards until its button closes it.
        val close = node(activity) { it.config.getOrNull(SemanticsProperties.Role) == Role.Button && "Pickup splash primary button" in ComposeNodes.texts(it) }
        // The click action is invoked directly on the semantics node instead of through a touch.
        close.config[SemanticsActions.OnClick].action!!.invoke()
        looper.idleFor(Duration.ofSeconds(1))

        val texts = ComposeNodes.texts(ComposeNodes.root(activity))
        // The card's label joins the nickname and the age, here "Mio 28".
        assertTrue(texts.toString(), "Mio 28" in texts)
        // No text anywhere may even contain the other partner's nickname, so a caption that merely
        // mentions them also fails.
        assertFalse(texts.any { "Rin" in it })
        // The approach buttons: skip, then like.
        val skip = node(activity) { it.config.getOrNull(SemanticsProperties.Role) == Role.Button && it.config.getOrNull(SemanticsActions.OnClick) != null && ComposeNodes.texts(it).isEmpty() }
        // In pre-order the skip button is the first matching button, ahead of the like button.
        skip.config[SemanticsActions.OnClick].action!!.invoke()
        // The loop idles only until the first event arrives. Later rounds do nothing, so the wait
        // is at most 100 × (50 ms of looper time + 10 ms of sleep).
        repeat(100) { if (events.isEmpty()) { looper.idleFor(Duration.ofMillis(50)); Thread.sleep(10) } }
        // Other action types are filtered out. Exactly one Nope must have been emitted, and it
        // must target partner 41.
        assertEquals(listOf("41"), events.filterIsInstance<PickupAction2.Nope>().map { it.partner.id })
    }
}
