// The incoming tab's likes page (the fragment itself: LikeFromPartnerFragmentTest): the received
// likes' view model, opened as the tab opens it, reads who liked the user from the API stand-in
// (the app's UserRepository and like client) through the app store, newest like first, one card
// each, and the top card shows its partner; with no like left, the page's empty state is the one
// with no partner, or the profile mission board when there is one, whose missions open their links.
package jp.garrator.android.pairs.likefrompartner.ui

import android.content.Context
import android.os.Looper
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import com.squareup.picasso.PicassoProvider
import java.lang.reflect.Proxy
import java.time.ZonedDateTime
import jp.garrator.android.pairs.core.main.domain.usecase.ObserveLikeFilterConditionStatus
import jp.garrator.android.pairs.core.main.legacy.android.app.StoreObservables
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeResponse
import jp.garrator.android.pairs.infra.api.client.UserLikeClient
import jp.garrator.android.pairs.infra.preference.SessionVolatilePreference
import jp.garrator.android.pairs.infra.repository.UserRepository
import jp.garrator.android.pairs.infra.repository.MeRepository as InfraMeRepository
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.profile_mission.data.ProfileMissionRepository
import jp.garrator.android.pairs.profile_mission.data.remote.ProfileMissionRemoteDataSource
import jp.garrator.android.pairs.profile_mission.domain.GetProfileMissionBoardIfNeeded
import jp.garrator.android.pairs.searchcondition.domain.SearchConditionRepository
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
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
import standin.api.ProfileMissions
import unnamed.ApiEndpointSetting
import unnamed.ApiService
import unnamed.AppState
import unnamed.DefaultRetryPolicy
import unnamed.DisposableHolder
import unnamed.LayoutResources
import unnamed.LikeFilterCondition
import unnamed.MeStateHolder
import unnamed.OkHttpClient
import unnamed.PartnerState
import unnamed.ProfileViewBinding
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.SearchConditionMemoryDataSource
import unnamed.SessionModule

import unnamed.SettingsInfo

/**
 * Robolectric supplies the Application, the main looper that fetch() drives and the activity used
 * to inflate a card.
 */
@RunWith(RobolectricTestRunner::class)
class LikeFromPartnerViewModelTest {
    /**
     * The server, session module and store are built again for each test, so server.state starts
     * fresh every time.
     */
    private val server = ApiStandIn().start()
    private val environment = ApiEndpointSetting.environments().first()
    private val module = SessionModule(environment)
    private val holder = DisposableHolder()
    /**
     * The store starts from AppState.initialState(). Its sessions are then replaced by one
     * logged-in session for the first environment, which is the session StoreObservables reads
     * settings from.
     */
    private val store = ReducerStore(holder, AppState.initialState(), Reducer).apply {
        setState(AppState.initialState().copy(sessions = listOf(PartnerState.createLoggedOut(environment).toLoggedIn())))
    }
    /**
     * sun.misc.Unsafe, read reflectively from its theUnsafe field, is used by fake() and
     * signedIn() to create objects without running any constructor, so their fields keep default
     * values (null, 0).
     */
    private val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe

    @After
    fun stop() {
        // Disposing the holder's composite disposable ends the store's Rx subscriptions before the
        // server stops.
        holder.compositeDisposable().dispose()
        server.stop()
    }

    /** An interface answers by [answer] (else flows that never emit); a class is left unbuilt (this page never calls it). */
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T> fake(noinline answer: (String) -> Any? = { null }): T =
        if (T::class.java.isInterface) {
            // The proxy answers each call by its JVM method name. A non-null answer() result is
            // returned as is; otherwise a method declared to return Flow gets an emptyFlow (which
            // completes without emitting), and any other method gets null.
            Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
                answer(method.name) ?: if (method.returnType == kotlinx.coroutines.flow.Flow::class.java) emptyFlow<Any>() else null
            } as T
        } else {
            // Non-interface types get an instance whose constructor never ran, so all its fields
            // are null or zero.
            unsafe.allocateInstance(T::class.java) as T
        }

    /** The app's MeRepository holding the signed-in user (all that the likes' fetch reads of it). */
    private fun signedIn(me: Me): InfraMeRepository = (unsafe.allocateInstance(InfraMeRepository::class.java) as InfraMeRepository).also {
        // The instance came from allocateInstance, so its private meMemoryDataSource field would
        // be null; it is set by reflection to a MeStateHolder already holding the signed-in user.
        InfraMeRepository::class.java.getDeclaredField("meMemoryDataSource").apply { isAccessible = true }.set(it, MeStateHolder().apply { setMe(me) })
    }

    private fun viewModel(): LikeFromPartnerViewModel {
        // The signed-in user is read from the server's "me" endpoint with a plain OkHttp call and
        // decoded with ignoreUnknownKeys, so the view model gets the same user the test signed in,
        // converted through toMeSchema().toMe().
        val me = Json { ignoreUnknownKeys = true }.decodeFromString(
            MeResponse.serializer(),
            okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(server.baseUrl + "me").build()).execute().body!!.string(),
        ).toMeSchema().toMe()
        // Only observeMe, reloadMe and getMe are answered, and the names must match the JVM names
        // exactly, suffix included; every other call falls through to fake()'s default.
        val meRepository = fake<unnamed.MeRepository> {
            when (it) {
                "observeMe" -> flowOf(me)
                "reloadMe-IoAF18A", "getMe-IoAF18A" -> me
                else -> null
            }
        }
        val retrofit = module.provideRetrofit(OkHttpClient())
        // Among UserRepository's arguments, only the UserLikeClient (on the session's Retrofit and
        // exception mapper) and the last one, signedIn(me), are built for real.
        val users = UserRepository(
            fake(), fake(), UserLikeClient(retrofit.create(UserLikeClient.UserLikeService::class.java), module.provideExceptionMapper()),
            fake(), fake(), fake(), fake(), fake(), fake(), fake(), fake(), fake(), fake(), fake(), fake(), fake(),
            fake(), fake(), signedIn(me),
        )
        // The memory source is seeded with one default SearchCondition before the
        // SearchConditionRepository is built on it.
        val conditions = SearchConditionMemoryDataSource().apply { put(SearchCondition()) }
        // Each answering fake gives one fixed value: isCommittedOptionPhotoUploading emits false
        // and shouldShowLikedEmpty returns false. The profile mission board use case is real and
        // reads the server through ApiService.
        return LikeFromPartnerViewModel(
            RuntimeEnvironment.getApplication(), StoreObservables(environment, store), store,
            fake { if (it == "isCommittedOptionPhotoUploading") flowOf(false) else null }, meRepository,
            SearchConditionRepository(fake(), fake(), fake(), conditions, fake(), fake()),
            users,
            fake { if (it == "shouldShowLikedEmpty-IoAF18A") false else null },
            fake(),
            GetProfileMissionBoardIfNeeded(
                ProfileMissionRepository(ProfileMissionRemoteDataSource(module.provideExceptionMapper(), retrofit.create(ApiService::class.java), DefaultRetryPolicy())),
                SessionVolatilePreference(RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE)),
            ),
            ObserveLikeFilterConditionStatus(meRepository, fake(), environment), fake(),
        )
    }

    /** Opens the page's fetch, as the tab does, and runs the main looper until [done]. */
    private fun <T> fetch(vm: LikeFromPartnerViewModel, read: () -> T, done: (T) -> Boolean): T {
        // The state flow is collected on the Main dispatcher for the whole fetch, and the
        // collector is cancelled once polling ends.
        val seen = mutableListOf<Any>()
        val cards = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Main).launch { vm.likeFromPartnersStateFlow.collect { seen.add(it) } }
        vm.fetchLikeFromPartners()
        val deadline = System.currentTimeMillis() + 10_000
        // Each turn runs the main looper's queued tasks, then sleeps 10 ms so network work off the
        // main thread can finish. The loop stops when done() holds or after 10,000 ms.
        while (!done(read()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        cards.cancel()
        // read() is returned even if the deadline passed, so a fetch that never finished shows up
        // as a failed assertion in the test.
        return read()
    }

    /**
     * Blocks until the store's settings observable gives its first value and returns that value's
     * uiState.
     */
    private fun settings() = StoreObservables(environment, store).observeSettings().blockingFirst().uiState

    @Test
    fun theCardsAreThePartnersWhoLikedTheUserNewestFirst() {
        // Kai has no likedMeAt, so only Sou (liked now) and Ren (liked a day ago) should become
        // cards.
        server.state.signIn("Taro", "M", "1994-04-01")
        val now = ZonedDateTime.now()
        server.state.partners += listOf(
            ApiStandIn.Partner("1", "Ren", "F", 31, likedMeAt = now.minusDays(1)),
            ApiStandIn.Partner("2", "Sou", "F", 29, likedMeAt = now),
            ApiStandIn.Partner("3", "Kai", "F", 33),
        )
        val vm = viewModel()

        // The wait ends at the first non-empty card list.
        val cards = fetch(vm, { vm.likeFromPartnersStateFlow.value }) { it.isNotEmpty() }

        assertEquals(listOf("Sou", "Ren"), cards.map { it.partnerContent.detailPartner.nickname })
        // totalMatchCount matches the two likes.
        assertEquals(2, vm.totalMatchCount.value)
        // The top card, bound as the card stack binds it, shows the partner's nickname.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "jp.garrator.android.pairs.com.squareup.picasso")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The card layout is inflated with a FrameLayout as parent but not attached to it (false),
        // then bound as the stack binds it, at position 0.
        val card = ProfileViewBinding.bind(activity.layoutInflater.inflate(LayoutResources.partnerCardItem, FrameLayout(activity), false))
        cards.first().bind(card, 0)
        assertEquals("Sou", card.firstText.text.toString())
    }

    @Test
    fun withNoLikeThePageShowsItHasNoPartner() {
        server.state.signIn("Taro", "M", "1994-04-01")
        val vm = viewModel()

        // With no partner on the server, the wait ends once the store's UI state becomes Empty.
        val state = fetch(vm, ::settings) { it is SettingsInfo.UiState.Empty }

        assertEquals(LikeFilterCondition.NoPartner, (state as SettingsInfo.UiState.Empty).emptyState)
        assertEquals(0, vm.totalMatchCount.value)
    }

    @Test
    fun withNoLikeButAMissionBoardThePageShowsTheBoardAndATapOpensTheMission() {
        server.state.signIn("Taro", "M", "1994-04-01")
        // Giving the server's board a title and one mission turns the empty state into
        // ProfileMission instead of NoPartner.
        server.state.profileMissions.title = "Finish your profile"
        server.state.profileMissions.missions += ProfileMissions.Mission("Add a photo", "icon.png", "pairs://photo")
        val vm = viewModel()

        val state = fetch(vm, ::settings) { it is SettingsInfo.UiState.Empty }
        val links = mutableListOf<String>()
        // boardState and missionLinkEvents are collected on Main while the looper is idled, so the
        // board's value is set before it is read and the mission's link is captured when it is
        // emitted.
        val collectors = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Main).launch {
            launch { vm.boardState.collect {} }
            launch { vm.missionLinkEvents.collect { links += it } }
        }
        shadowOf(Looper.getMainLooper()).idle()
        val board = vm.boardState.value!!
        board.onClickMission(0)
        shadowOf(Looper.getMainLooper()).idle()
        // The collectors are cancelled only after the looper has run the click's work.
        collectors.cancel()

        assertEquals(LikeFilterCondition.ProfileMission, (state as SettingsInfo.UiState.Empty).emptyState)
        assertEquals("Finish your profile" to listOf("Add a photo"), board.title to board.missions.map { it.text })
        assertEquals(listOf("pairs://photo"), links)
    }
}
