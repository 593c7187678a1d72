// The visitor list (VisitorFragment in a plain host activity, its view model made by the graph's VisitorGraph on
// the API stand-in's visitors): it lists the visitors under the day of their visit, the latest first, and a tap
// opens the visitor's profile; an unpaid man who reaches the end of his first 12 visitors is offered every visitor
// and sent to the paid plan's page, and a woman not yet age verified is sent by that offer to age verification.
package jp.garrator.android.pairs.visitor.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.room.Room
import java.lang.reflect.Proxy
import java.time.Duration
import java.time.ZonedDateTime
import java.util.Locale
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeResponse
import jp.garrator.android.pairs.inappcom.data.api.InAppMessageRemoteDataSource
import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository
import jp.garrator.android.pairs.infra.api.client.LegacyUserClient
import jp.garrator.android.pairs.infra.api.client.UserClient
import jp.garrator.android.pairs.infra.database.AppDatabase
import jp.garrator.android.pairs.infra.preference.SessionVolatilePreference
import jp.garrator.android.pairs.infra.repository.MasterRepository
import jp.garrator.android.pairs.infra.repository.PartnerRepository
import jp.garrator.android.pairs.master.MasterApiFactory
import jp.garrator.android.pairs.master.MasterRemoteDataSource
import jp.garrator.android.pairs.setting.ui.ComposeNodes
import jp.garrator.android.pairs.user.PartnerMemoryDataSource
import jp.garrator.android.pairs.visitor.data.client.VisitorRemoteDataSource
import jp.garrator.android.pairs.visitor.data.repository.VisitorRepository
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.serialization.json.Json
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
import unnamed.ApiEndpointSetting
import unnamed.ApproachViewModelFactory
import unnamed.BuildConfigProvider
import unnamed.CommunityRepository3
import unnamed.DefaultRetryPolicy
import unnamed.ErrorHandler
import unnamed.InAppMessageApi
import unnamed.LikeFilterGraph
import unnamed.LocalizedDateFormatter
import unnamed.MeRepository
import unnamed.OkHttpClient
import unnamed.SearchConditionRepository2
import unnamed.SessionModule
import unnamed.VisitorApi
import unnamed.VisitorGraph

// A tall screen, so that a whole page of visitors is laid out.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h4000dp")
class VisitorFragmentTest {
    /**
     * Started per test instance; stop() closes it after each test, together with the in-memory
     * database.
     */
    private val server = ApiStandIn().start()
    private val app = RuntimeEnvironment.getApplication()
    private val environment = ApiEndpointSetting.environments().first()
    private val retrofit = SessionModule(environment).provideRetrofit(OkHttpClient())
    /**
     * One ErrorHandler is shared by every remote data source that openList builds.
     */
    private val errors = ErrorHandler()
    /**
     * allowMainThreadQueries lets the DAOs run on the test thread, which Room otherwise rejects.
     */
    private val database = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
    private val preference = SessionVolatilePreference(app.getSharedPreferences("session", Context.MODE_PRIVATE))
    /**
     * Reads the JVM's Unsafe singleton by reflection; idle() uses it to allocate classes without
     * running any constructor.
     */
    private val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe

    /** The router members that the screen asked for an intent. */
    private val routes = mutableListOf<String>()

    @After
    fun stop() {
        server.stop()
        database.close()
    }

    /**
     * Makes a do-nothing collaborator. An interface gets a dynamic proxy that returns
     * answer(method name); when that is null, the proxy returns an empty Flow for Flow-returning
     * methods and null otherwise. A class gets an instance allocated without its constructor, so
     * all its fields hold default values and answer is ignored.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> idle(type: Class<T>, answer: (String) -> Any? = { null }): T = if (type.isInterface) {
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ ->
            answer(method.name) ?: if (method.returnType == kotlinx.coroutines.flow.Flow::class.java) emptyFlow<Any>() else null
        } as T
    } else {
        unsafe.allocateInstance(type) as T
    }

    /**
     * Reified shorthand, so a call site passes only the answer and the type is inferred.
     */
    private inline fun <reified T> idle(noinline answer: (String) -> Any? = { null }): T = idle(T::class.java, answer)

    /** An unpaid user (a man unless told; not age verified) signs in with these visitors, visited at the given times, and opens the list. */
    private fun openList(vararg visitors: Pair<ApiStandIn.Partner, ZonedDateTime>, gender: String = "M"): FragmentActivity {
        // Signs in with the given gender before the me payload is fetched below, so that payload
        // carries it.
        server.state.signIn("Sora", gender, "1994-04-01")
        visitors.forEach { (partner, at) ->
            server.state.partners += partner
            server.state.visitors.visitedAt[partner.id] = at
        }
        // Fetches the me endpoint with a plain OkHttp call, ignoring JSON fields MeResponse does
        // not declare, and converts the result to the value the MeRepository proxy hands out.
        val me = Json { ignoreUnknownKeys = true }.decodeFromString(
            MeResponse.serializer(),
            okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(server.baseUrl + "me").build()).execute().body!!.string(),
        ).toMeSchema().toMe()
        // observeMe gets a flow of that single value, and the fetch, reload and get names get the
        // value itself; every other method falls back to idle()'s defaults.
        val meRepository = idle<MeRepository> { name ->
            when (name) {
                "observeMe" -> flowOf(me)
                "fetchMe-IoAF18A", "reloadMe-IoAF18A", "getMe-IoAF18A" -> me
                else -> null
            }
        }
        val masterApi = MasterApiFactory()
        // Master data repository over the Retrofit master APIs, the in-memory database's DAOs and
        // the shared session preference.
        val master = MasterRepository(
            database, BuildConfigProvider(app),
            MasterRemoteDataSource(masterApi.createMasterSyncApi(retrofit), masterApi.createMasterApi(retrofit), errors),
            preference, database.profileMasterDao(), database.searchConditionMasterDao(), database.desiredProfileMasterDao(),
            database.groupTalkMasterDao(), database.userRatingMasterDao(), database.shotDateMasterSource(),
            database.icChipVerificationMasterDao(),
        )
        val partners = PartnerRepository(
            LegacyUserClient(retrofit.create(LegacyUserClient.UserApi::class.java)),
            UserClient(retrofit.create(UserClient.UserService::class.java), errors),
            PartnerMemoryDataSource(), master,
            idle<SearchConditionRepository2> { if (it == "observeSearchCondition") flowOf(SearchCondition()) else null },
            idle<CommunityRepository3>(),
        )
        // The graph's part for the list (as the session builds it), over the stand-in.
        val graph = VisitorGraph(
            meRepository, partners,
            VisitorRepository(VisitorRemoteDataSource(retrofit.create(VisitorApi::class.java), errors), partners, master),
            idle(), idle(),
            InAppMessageRepository(InAppMessageRemoteDataSource(retrofit.create(InAppMessageApi::class.java), errors, DefaultRetryPolicy())),
            LikeFilterGraph(retrofit, errors, master, meRepository, environment),
            idle { name -> Intent(name).also { routes += name } },
            ApproachViewModelFactory::class.java.constructors.single()
                .let { it.newInstance(*it.parameterTypes.map { type -> idle(type) }.toTypedArray()) } as ApproachViewModelFactory,
            idle(),
        )
        // Injected before the transaction below, so the fragment already holds the graph's
        // dependencies when it is attached.
        val fragment = VisitorFragment().also { graph.inject(it, idle()) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches synchronously, so the fragment's view exists when openList returns;
        // its content still has to settle through awaitUntil.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

    /**
     * Collects all text under the activity's Compose root through ComposeNodes.
     */
    private fun texts(activity: FragmentActivity) = ComposeNodes.texts(ComposeNodes.root(activity))

    @OptIn(ExperimentalComposeUiApi::class)
    private fun awaitUntil(activity: FragmentActivity, done: () -> Boolean) {
        // 500 rounds move the looper clock by 10 seconds in all and sleep 5 seconds of real time
        // before the final check.
        repeat(500) {
            if (done()) return
            // The looper's clock moves on too (the view model waits before it asks for the paid plan).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // The real sleep gives background threads, like the HTTP calls to the server, time to
            // deliver.
            Thread.sleep(10)
            // Robolectric draws nothing, so the Compose view lays out its new content only when asked.
            ((activity.supportFragmentManager.fragments.single().view as ViewGroup).getChildAt(0) as? ViewRootForTest)
                ?.measureAndLayoutForTest()
        }
        // The failure message lists the texts shown at timeout, so a failed wait reports what the
        // screen actually held.
        assertTrue("shown: ${texts(activity)}", done())
    }

    /**
     * Every visitor is a woman named N plus the id, of the given age.
     */
    private fun partner(id: String, age: Int) = ApiStandIn.Partner(id, "N$id", "F", age)

    @Test
    fun theListShowsTheVisitorsByDayLatestFirstAndATapOpensTheProfile() {
        val now = ZonedDateTime.now()
        val yesterday = now.minusDays(1)
        val activity = openList(partner("kana", 28) to yesterday, partner("yui", 31) to now)
        // Formats a day heading as a localized month, day and weekday skeleton, which the test
        // expects the list to use.
        val day = { at: ZonedDateTime -> LocalizedDateFormatter.formatSkeleton(at.toLocalDate(), Locale.getDefault(), "MMMdE") }
        // Expected order: today's heading, yui (31), yesterday's heading, kana (28). Filtering to
        // these texts ignores everything else on screen but still checks their order.
        val expected = listOf(day(now), "Age format 31", day(yesterday), "Age format 28")
        awaitUntil(activity) { texts(activity).filter { it in expected } == expected }

        // The clickable node that contains yui's age text is taken as her row.
        val yui = ComposeNodes.find(ComposeNodes.root(activity)) { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null && "Age format 31" in ComposeNodes.texts(node)
        }!!
        // Invokes the row's click semantics action directly instead of dispatching a touch.
        yui.config[SemanticsActions.OnClick].action!!.invoke()
        // The router proxy given to VisitorGraph returns, for any method, an Intent whose action
        // is that method's name and adds the name to routes. The started activity's action
        // therefore names the route taken.
        awaitUntil(activity) { "createMultiplePartnerProfileIntent" in routes }
        assertEquals("createMultiplePartnerProfileIntent", shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun anUnpaidManAtTheEndOfHisFirstTwelveVisitorsIsOfferedThePaidPlan() {
        val now = ZonedDateTime.now()
        // Twelve visitors p0 to p11, aged 20 to 31, each visited a minute before the previous one,
        // so p0 is the latest.
        val activity = openList(*Array(12) { partner("p$it", 20 + it) to now.minusMinutes(it.toLong()) })
        // The whole page is in sight, so the list asks for the next one, which he may not see.
        awaitUntil(activity) { texts(activity).contains("Visitor button label") }
        awaitUntil(activity) { "createFlaggedIntent" in routes }
        assertEquals("createFlaggedIntent", shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun aWomanNotAgeVerifiedIsSentByTheOfferOfEveryVisitorToAgeVerification() {
        // With gender F the signed-in user is a woman; a single visitor is given.
        val activity = openList(partner("ken", 33) to ZonedDateTime.now(), gender = "F")
        awaitUntil(activity) { texts(activity).contains("Visitor button label") }
        // Taps the offer by invoking the click action of the clickable node that holds its label.
        ComposeNodes.find(ComposeNodes.root(activity)) { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null && "Visitor button label" in ComposeNodes.texts(node)
        }!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Only the route request is checked here, not a started activity.
        awaitUntil(activity) { "buildVerificationIntent" in routes }
    }
}
