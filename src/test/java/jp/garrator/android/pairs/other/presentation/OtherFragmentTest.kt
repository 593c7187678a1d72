// The Other tab (OtherFragment in a plain host activity, its view model made by the graph's
// OtherTabGraph on the API stand-in): signed in, it shows the user's name, plan, the banners, the
// partners that a match left waiting, the visitors and the boost time left, and its banner and boost
// timer open their screens through the app router; its carousel tells the server of each banner shown once.
package jp.garrator.android.pairs.other.presentation

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.room.Room
import io.reactivex.Observable
import java.lang.reflect.Proxy
import java.time.ZonedDateTime
import java.util.TimeZone
import jp.garrator.android.pairs.Finger
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.boost.data.client.BoostClient
import jp.garrator.android.pairs.boost.data.repository.BoostDurationStore
import jp.garrator.android.pairs.boost.data.repository.BoostRepository
import jp.garrator.android.pairs.boost.ui.widget.BoostTimerView
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeResponse
import jp.garrator.android.pairs.infra.api.client.LegacyUserClient
import jp.garrator.android.pairs.infra.api.client.UserClient
import jp.garrator.android.pairs.infra.database.AppDatabase
import jp.garrator.android.pairs.infra.repository.MasterRepository
import jp.garrator.android.pairs.infra.repository.PartnerRepository
import jp.garrator.android.pairs.master.MasterApiFactory
import jp.garrator.android.pairs.master.MasterRemoteDataSource
import jp.garrator.android.pairs.user.PartnerMemoryDataSource
import jp.garrator.android.pairs.inappcom.data.api.InAppMessageRemoteDataSource
import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository
import jp.garrator.android.pairs.infra.preference.SessionVolatilePreference
import jp.garrator.android.pairs.restmode.data.RestModeStatusRepository
import jp.garrator.android.pairs.setting.data.UserSettingRemoteDataSource
import jp.garrator.android.pairs.setting.domain.repository.UserSettingRepository
import jp.garrator.android.pairs.setting.ui.ComposeNodes
import jp.garrator.android.pairs.system.data.ServiceAvailableClient
import jp.garrator.android.pairs.system.domain.repository.ServiceAvailableRepository
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.api.ApiStandIn
import standin.api.OtherTabBanners
import unnamed.ApiEndpointSetting
import unnamed.AppRouter
import unnamed.BackgroundTask
import unnamed.BadgeCount
import unnamed.BoostActionCreator
import unnamed.BoostService
import unnamed.BuildConfigProvider
import unnamed.CommunityRepository3
import unnamed.CountStore
import unnamed.DeepLinkHandler2
import unnamed.DefaultRetryPolicy
import unnamed.DisposableHolder
import unnamed.ErrorHandler
import unnamed.InAppMessageApi
import unnamed.MeRepository
import unnamed.OkHttpClient
import unnamed.OtherTabGraph
import unnamed.SearchConditionRepository2
import unnamed.ServiceAvailabilityService
import unnamed.SessionModule
import unnamed.UserSettingStore

// A tall screen, so that every section of the tab is laid out.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class OtherFragmentTest {
    /**
     * A new local API server per test instance; stop() shuts it down.
     */
    private val server = ApiStandIn().start()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Takes the first environment, whatever its region, and all clients here use the Retrofit
     * built on it.
     */
    private val environment = ApiEndpointSetting.environments().first()
    private val retrofit = SessionModule(environment).provideRetrofit(OkHttpClient())
    private val errors = ErrorHandler()
    /**
     * Its composite disposable is handed to BoostDurationStore and disposed in stop(), ending Rx
     * subscriptions left by the test.
     */
    private val holder = DisposableHolder()
    /**
     * Room throws on main-thread queries unless they are allowed. This database lives only in
     * memory and is closed in stop().
     */
    private val database = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
    /**
     * The same "session" preferences are given to the master repository, the
     * ProfileViewingOrder-free graph and the graph below.
     */
    private val preference = SessionVolatilePreference(app.getSharedPreferences("session", Context.MODE_PRIVATE))

    /** The router members that the tab asked for an intent. */
    private val routes = mutableListOf<String>()

    @After
    fun stop() {
        server.stop()
        holder.compositeDisposable().dispose()
        database.close()
    }

    /**
     * Unlike the shared fake, this one passes the arguments on, with an empty array for calls
     * without any. Its default answer is null, which Proxy rejects with NullPointerException for
     * members returning a primitive.
     */
    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: arrayOf())
        } as T

    /** Signs Taro (age verified, unpaid) in with a match who hasn't written, a visitor, both banners and a boost running, and opens the tab. */
    private fun openTab(): FragmentActivity {
        // The server state is set before anything reads it, because /me and the tab's first loads
        // happen during openTab.
        server.state.signIn("Taro", "M", "1994-04-01")
        server.state.ageProofStatus = 1
        server.state.photos += ApiStandIn.UploadedPhoto("1", byteArrayOf(1), "photo/1")
        val now = ZonedDateTime.now()
        // Kana liked and was liked at the same moment: a match that the tab counts among partners
        // waiting.
        server.state.partners += ApiStandIn.Partner("p1", "Kana", "F", 28, like = JsonObject(emptyMap()), likedAt = now, likedMeAt = now)
        server.state.partners += ApiStandIn.Partner("p2", "Yui", "F", 30)
        server.state.visitors.visitedAt["p2"] = now
        server.state.otherTab.top = OtherTabBanners.Banner("t1", "spring")
        server.state.otherTab.carousel += OtherTabBanners.Banner("c1", "summer", countsImpressions = true)
        server.state.services = server.state.services.copy(boost = true)
        server.state.boostStartedAt = now
        server.state.boostEndsAt = now.plusMinutes(30)
        // Fetches /me synchronously on the test thread with a plain OkHttp client and decodes it,
        // ignoring fields the schema lacks. The conversion produces the user that every
        // MeRepository call returns.
        val me = Json { ignoreUnknownKeys = true }.decodeFromString(
            MeResponse.serializer(),
            okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(server.baseUrl + "me").build()).execute().body!!.string(),
        ).toMeSchema().toMe()
        // The observe and fetch members are answered with this same user; any other member throws
        // UnsupportedOperationException naming it.
        val meRepository = fake<MeRepository> { name, _ ->
            when (name) {
                "observeMe" -> flowOf(me)
                "fetchMe-IoAF18A", "reloadMe-IoAF18A", "getMe-IoAF18A" -> me
                else -> throw UnsupportedOperationException(name)
            }
        }
        val settings = UserSettingRepository(
            UserSettingRemoteDataSource(retrofit.create(UserSettingRemoteDataSource.SettingService::class.java), errors, environment),
            UserSettingStore(),
        )
        // Availability is loaded from the server before the graph is built, blocking the test
        // thread until loadItem returns.
        val services = ServiceAvailableRepository(ServiceAvailableClient(retrofit.create(ServiceAvailabilityService::class.java), errors))
        runBlocking { services.loadItem() }
        // One BackgroundTask is given to both the boost duration store and the graph.
        val events = BackgroundTask()
        val masterApi = MasterApiFactory()
        val master = MasterRepository(
            database, BuildConfigProvider(app),
            MasterRemoteDataSource(masterApi.createMasterSyncApi(retrofit), masterApi.createMasterApi(retrofit), errors),
            preference, database.profileMasterDao(), database.searchConditionMasterDao(), database.desiredProfileMasterDao(),
            database.groupTalkMasterDao(), database.userRatingMasterDao(), database.shotDateMasterSource(),
            database.icChipVerificationMasterDao(),
        )
        // The search condition proxy answers observeSearchCondition with a default SearchCondition
        // and throws for anything else.
        val partners = PartnerRepository(
            LegacyUserClient(retrofit.create(LegacyUserClient.UserApi::class.java)),
            UserClient(retrofit.create(UserClient.UserService::class.java), errors),
            PartnerMemoryDataSource(), master,
            fake<SearchConditionRepository2> { name, _ -> if (name == "observeSearchCondition") flowOf(SearchCondition()) else error(name) },
            fake<CommunityRepository3>(),
        )
        // The graph's part for the tab (as the session builds it), over the stand-in.
        val graph = OtherTabGraph(
            app, environment, retrofit, errors, meRepository, partners, master,
            BoostRepository(BoostClient(retrofit.create(BoostService::class.java), errors), partners),
            BoostDurationStore(events, holder), events,
            fake { name, _ -> if (name == "observeRealTutorialGuidanceNotShown") Observable.just(true) else null },
            preference, fake(), CountStore().apply { setStatus(BadgeCount(), false) }, fake(),
            InAppMessageRepository(InAppMessageRemoteDataSource(retrofit.create(InAppMessageApi::class.java), errors, DefaultRetryPolicy())),
            services, settings, RestModeStatusRepository(meRepository, environment), fake(), fake(),
        )
        // The fields are set before the fragment is committed, so they are in place when it is
        // created.
        val fragment = OtherFragment().apply {
            factory = graph.otherViewModelFactory
            appRouter = fake { name, _ -> Intent(name).also { routes += name } }
            webViewUrlProvider = fake { name, _ -> "https://example.com/$name" }
            deepLinkHandler = DeepLinkHandler2()
            analyticsLogHandler = fake()
        }
        // A plain activity is set up first, and commitNow then adds the fragment to the content
        // view synchronously.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

    /**
     * Tries up to 500 rounds of draining the looper and sleeping 10 ms, returning as soon as done
     * holds. Otherwise done is checked once more, with shown() as the failure message.
     */
    private fun awaitUntil(shown: () -> Any = { "" }, done: () -> Boolean) {
        repeat(500) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("shown: ${shown()}", done())
    }

    /**
     * Lists the node, then all its descendants in depth-first preorder, so an ancestor always
     * comes before its children.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)

    /** The tab's four Compose sections' roots. */
    private fun roots(view: View): List<SemanticsNode> = composeViews(view).map { it.semanticsOwner.unmergedRootSemanticsNode }

    /**
     * Walks the view tree and collects each Compose host (ViewRootForTest) without looking inside
     * it; other leaf views add nothing.
     */
    private fun composeViews(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Gathers the texts of every Compose root in the window, in view-tree order.
     */
    private fun texts(activity: FragmentActivity) = roots(activity.window.decorView).flatMap(ComposeNodes::texts)

    /**
     * The double-bang throws if the tab has no boost timer view laid out.
     */
    private fun timer(activity: FragmentActivity): BoostTimerView = activity.findViewById<BoostTimerView>(R.id.boost_timer)!!

    @Test
    fun theTabShowsTheUserThePlanThePartnersWaitingTheVisitorsAndTheBoostTimeLeft() {
        val activity = openTab()
        val expected = listOf("Taro", "Free", "Partners waiting")
        // On failure, both the Compose texts and the countdown text are shown.
        awaitUntil({ texts(activity) to timer(activity).binding.countDownText.text }) {
            texts(activity).containsAll(expected) && timer(activity).binding.countDownText.text.isNotEmpty()
        }
        // The boost runs 30 minutes from the tab's opening: 30:00 or 29 minutes and some seconds are left.
        val left = timer(activity).binding.countDownText.text.toString()
        // Read as soon as the countdown shows: 30:00 in the first second, or 29:xx once a second
        // has passed.
        assertTrue(left, left == "30:00" || left.startsWith("29:"))
        // The carousel's banner is shown and, as it counts impressions, told to the server.
        awaitUntil { server.state.otherTab.impressions.isNotEmpty() }
        // Exactly one entry: the carousel's single banner, reported once.
        assertEquals(listOf("summer"), server.state.otherTab.impressions)
        // The visitors' menu entry counts the visitor and shows their photo.
        val menu = ViewModelProvider(activity.supportFragmentManager.fragments.single())[OtherViewModel::class.java].menuListUiState
        // Yui (p2) is the only visitor, so the count settles at 1.
        awaitUntil({ menu.value }) { menu.value.visitorCount == 1 }
        // Stripping the server's base URL leaves the photo path the server gives for p2.
        assertEquals(listOf("photo/partner/p2"), menu.value.visitorNotice.images.map { it.first.substringAfter(server.baseUrl) })
    }

    @Test
    fun theBoostTimeLeftIsMinutesAndSecondsInAHalfHourZone() {
        // India is 5 h 30 min ahead of UTC; 75 seconds left still reads 01:15 there.
        val zone = TimeZone.getDefault()
        // The JVM default zone is process-wide, so it is restored in finally even when the
        // assertion fails.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        try {
            val timer = BoostTimerView(app)
            timer.setRemainingSeconds(75)
            // 75 s is 1 min 15 s, shown with two digits for each part.
            assertEquals("01:15", timer.binding.countDownText.text.toString())
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun theBannerAndTheBoostTimerOpenTheirScreensThroughTheRouter() {
        val activity = openTab()
        // Waits until the section with the partners-waiting text is laid out, so the node search
        // below finds it.
        awaitUntil({ texts(activity) }) { texts(activity).contains("Partners waiting") }
        // Preorder puts the outermost clickable node that contains the "Partners waiting" text
        // first, and that is the one clicked.
        Finger.click(roots(activity.window.decorView).flatMap(::nodes).first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                nodes(node).any { "Partners waiting" in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
        })
        // The unpaid user's banner leads to the paid plan's purchase page.
        awaitUntil { "createIntent" in routes }
        assertEquals("createIntent", shadowOf(activity).nextStartedActivity.action)

        // The tap starts the next activity, whose action names buildBoostResultIntent.
        Finger.tap(timer(activity).binding.detailButton)
        assertEquals("buildBoostResultIntent", shadowOf(activity).nextStartedActivity.action)
    }

    @OptIn(ExperimentalComposeUiApi::class)
    @Test
    fun aCarouselScrolledToItsEndTellsEachBannerOnce() {
        // Together with summer from openTab, the carousel holds three banners that count
        // impressions.
        server.state.otherTab.carousel += OtherTabBanners.Banner("c2", "autumn", countsImpressions = true)
        server.state.otherTab.carousel += OtherTabBanners.Banner("c3", "winter", countsImpressions = true)
        val activity = openTab()
        // A lambda, so the scrollable row is looked up again after each layout instead of keeping
        // a stale node.
        val row = {
            roots(activity.window.decorView).flatMap(::nodes).firstOrNull { node ->
                node.config.getOrNull(SemanticsProperties.HorizontalScrollAxisRange) != null &&
                    node.config.getOrNull(SemanticsActions.ScrollToIndex) != null
            }
        }
        awaitUntil { row() != null }
        // Scrolled to the last banner, then laid out there twice more (the row can scroll no further).
        repeat(3) {
            // Index 2 is the third and last banner.
            row()!!.config[SemanticsActions.ScrollToIndex].action!!(2)
            shadowOf(Looper.getMainLooper()).idle()
            // Forces a measure and layout pass on each Compose root, so the scroll is applied and
            // the banners now visible are reported.
            composeViews(activity.window.decorView).forEach { it.measureAndLayoutForTest() }
        }
        // Waits for at least three reports, one for each banner.
        awaitUntil({ server.state.otherTab.impressions }) { server.state.otherTab.impressions.size >= 3 }
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        // Sorted because report order is not part of the rule: each banner must appear exactly
        // once.
        assertEquals(listOf("autumn", "summer", "winter"), server.state.otherTab.impressions.sorted())
    }
}
