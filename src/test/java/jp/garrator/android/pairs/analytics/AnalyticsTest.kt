/*
 * The analytics jobs: where AnalyticsService sends an event (the conversions that concern the
 * app's action log are posted to action_log, a nope via pickup with its partner and source and the
 * boost completion push, while a feature view or a sign-in posts nothing there), and the buffered
 * log that the periodic check sends: each saved batch is posted to analytics/event and removed.
 */
package jp.garrator.android.pairs.analytics

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.mixpanel.android.util.HttpService
import com.mixpanel.android.util.OfflineMode
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import java.util.concurrent.Executor
import jp.garrator.android.pairs.analytics.appsflyer.AppsFlyerSender
import jp.garrator.android.pairs.analytics.bulk.AnalyticsLogHandler
import jp.garrator.android.pairs.analytics.domain.SyncProfileUseCase
import jp.garrator.android.pairs.analytics.firebase.FirebaseSender
import jp.garrator.android.pairs.analytics.mixpanel.MixpanelSender
import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSource
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSources
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import retrofit2.Response
import unnamed.ActionLog
import unnamed.ActionLogRepository
import unnamed.ActionLogSaver
import unnamed.AnalyticsFileHandler
import unnamed.AnalyticsFileSource
import unnamed.AnalyticsRepository
import unnamed.AnalyticsTracker
import unnamed.AppCoroutineScope
import unnamed.ConversionTracker
import unnamed.DisposableHolder
import unnamed.Endpoint
import unnamed.Environment2
import unnamed.FacebookConfig
import unnamed.JsonFileStore
import unnamed.MeRepository
import unnamed.WorkerDispatcher2

/**
 * Runs under Robolectric with Mixpanel's util package instrumented so that the Offline shadow can
 * replace HttpService's methods; both tests share the posted list, into which the action log API
 * and the analytics event API put each JSON body they are handed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.mixpanel.android.util"], shadows = [AnalyticsTest.Offline::class])
class AnalyticsTest {
    // Mixpanel's connection to its server: here it is offline, and it skips the look-up of its
    // server's name that tells whether it is blocked.
    @Implements(HttpService::class)
    class Offline {
        @Implementation
        fun checkIsMixpanelBlocked() = Unit

        /**
         * Answers false whatever the offline mode, so Mixpanel treats the device as having no
         * connection.
         */
        @Implementation
        fun isOnline(context: Context, offlineMode: OfflineMode?): Boolean = false
    }

    /**
     * The Robolectric application, used as the Context for the SDKs, the file store and the log
     * handler.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Filled in posting order by the ActionLogApi in service() and by the AnalyticsService2 in the
     * batch test; the first test's assertions rely on that order following the order of the
     * onEvent calls.
     */
    private val posted = mutableListOf<JsonObject>()
    /**
     * One scope is handed to AnalyticsService, its senders and AnalyticsLogHandler alike.
     */
    private val scope = AppCoroutineScope()
    /**
     * Its mixpanel value "test" is the same token passed to MixpanelAPI.getInstance in service(),
     * all endpoints point at localhost, and JsonFileStore writes under it, so its getLogFile
     * directory is where the batch test checks that no files remain.
     */
    private val environment = Environment2(
        region = Region.Japan,
        name = "test",
        facebook = FacebookConfig("0", "test"),
        fcm = "",
        appsFlyer = "",
        repro = "",
        endpoint = Endpoint("http://localhost/", "http://localhost/", "http://localhost/", "http://localhost/", "http://localhost/"),
        line = "",
        google = "",
        dynamicLinkHost = "",
        mixpanel = "test",
    )

    // No user is signed in: the senders only watch for one.
    private val meRepository = Proxy.newProxyInstance(
        MeRepository::class.java.classLoader,
        arrayOf(MeRepository::class.java),
    ) { _, method, args ->
        if (method.name == "observeMe" && args.isNullOrEmpty()) emptyFlow<Me>()
        else throw UnsupportedOperationException(method.name)
    } as MeRepository

    /**
     * RxJava's io scheduler is swapped for trampoline, so work that the code under test schedules
     * on the io scheduler runs in place on the test thread before the call returns, which the
     * assertions that follow depend on.
     */
    @Before
    fun runIoWorkInPlace() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun resetRx() {
        // Clears the handler set above so later tests in the same JVM get the normal io scheduler
        // back.
        RxJavaPlugins.reset()
    }

    @Test
    fun conversionsOfTheActionLogArePostedToItAndOtherEventsAreNot() {
        // Each call builds a fresh AnalyticsService after setting up the SDKs; see service().
        val service = service()
        val source = ActionSource(ActionSources.FROM_ME_PERSONAL)

        // Four events go in but only two bodies are expected out; a body from Welcome or SignedIn
        // would add a third entry to posted and fail the first assertion.
        service.onEvent(Event.Conversion.SentNopeViaPickup("partner-1", source))
        service.onEvent(Event.Conversion.SetBoostCompletionLocalPush)
        service.onEvent(Event.Feature.Welcome)
        service.onEvent(Event.Conversion.SignedIn)

        // Compares each posted body's action_log_code, in order, to the codes that ActionLog
        // itself gives for the same nope and for the boost completion, so the test follows
        // whatever numbers ActionLog assigns.
        assertEquals(
            listOf(ActionLog.SentNope("partner-1", source).actionLogCode, ActionLog.BoostCompletion.actionLogCode),
            posted.map { it.getValue("action_log_code").jsonPrimitive.int },
        )
        // The nope's body, first in posted, carries the source's string form under source and the
        // partner id under other_params.relation_id.
        assertEquals(source.actionSourceStr, posted[0].getValue("source").jsonPrimitive.content)
        assertEquals(
            "partner-1",
            posted[0].getValue("other_params").jsonObject.getValue("relation_id").jsonPrimitive.content,
        )
    }

    @Test
    fun aSavedLogBatchIsPostedOnReleaseAndThenRemoved() {
        // The file handler writes through JsonFileStore into the environment's log folder and
        // posts through an AnalyticsService2 that records each body in posted and answers success.
        val files = AnalyticsFileHandler(
            AnalyticsFileSource(
                JsonFileStore(app, environment),
                AnalyticsRepository(object : AnalyticsRepository.AnalyticsService2 {
                    override fun postEvent(body: JsonObject): Observable<Response<Unit>> {
                        posted.add(body)
                        return Observable.just(Response.success(Unit))
                    }
                }),
            ),
        )
        val batch = buildJsonArray { add(buildJsonObject { put("name", "popup_show") }) }
        // submitJson returns true once the batch is saved; if the write fails the test stops here,
        // since release would then have nothing to send.
        assertTrue(files.submitJson(batch))

        // Any call to the worker dispatcher from noWork() throws UnsupportedOperationException, so
        // release is expected to post the saved batch directly.
        AnalyticsLogHandler(app, environment, scope, DisposableHolder(), meRepository, noWork(), files).release()

        // Exactly one body is expected, carrying the saved array unchanged under events.
        assertEquals(listOf(batch), posted.map { it.getValue("events") })
        // After the post succeeds the batch's file is gone, leaving the log directory empty; a
        // null from listFiles would fail here with a NullPointerException.
        assertEquals(0, environment.getLogFile(app).listFiles()!!.size)
    }

    /**
     * A WorkerDispatcher2 whose every method throws UnsupportedOperationException naming the
     * method called.
     */
    private fun noWork(): WorkerDispatcher2 = Proxy.newProxyInstance(
        WorkerDispatcher2::class.java.classLoader,
        arrayOf(WorkerDispatcher2::class.java),
    ) { _, method, _ -> throw UnsupportedOperationException(method.name) } as WorkerDispatcher2

    /**
     * Builds the service from the SDKs' own instances and the eight collaborators it takes; the
     * executor, application id and client token are set before sdkInitialize runs.
     */
    private fun service(): AnalyticsService {
        // The SDKs stay off the network: Facebook's background work (fetching app settings) is
        // dropped, and Mixpanel starts opted out of tracking and offline.
        FacebookSdk.setExecutor(Executor { })
        FacebookSdk.setApplicationId("0")
        FacebookSdk.setClientToken("test")
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(app)
        // Records each request in posted and answers with a successful empty response, so
        // ActionLogSaver sees every post succeed.
        val actionLogApi = object : ActionLogRepository.ActionLogApi {
            override fun postActionLog(request: JsonObject): Observable<Response<Unit>> {
                posted.add(request)
                return Observable.just(Response.success(Unit))
            }
        }
        // Of these collaborators only ActionLogSaver reaches posted; the Firebase, AppsFlyer,
        // Facebook and Mixpanel senders go through the SDK instances built here.
        return AnalyticsService(
            scope,
            SyncProfileUseCase(meRepository),
            FirebaseSender(environment, scope, FirebaseAnalytics.getInstance(app), meRepository),
            AppsFlyerSender(app, environment, scope, meRepository, AppsFlyerLib.getInstance()),
            AnalyticsTracker(environment, AppEventsLogger.newLogger(app)),
            ActionLogSaver(DisposableHolder(), ActionLogRepository(actionLogApi)),
            ConversionTracker(app),
            MixpanelSender(scope, MixpanelAPI.getInstance(app, "test", true, false), meRepository, environment),
        )
    }
}
