// The app shell's jobs under the app's own start (HostedPairs, the API stand-in): a link tapped outside the app
// reaches its screen through the manifest's filter; the server's popups show on the top screen; the device's push
// token reaches the server at the top screen's start and on a new token; a blocking consent opens its screen, whose
// accept sends it; the periodic worker flushes the saved logs; the just-onboarded workers turn the home flag on and
// off; the OneTrust preference center's choice reaches the senders; the reminders are set again on a clock change.
package jp.garrator.android.pairs.application

import android.app.AlarmManager
import android.content.Intent
import android.os.Looper
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal
import com.google.firebase.messaging.FirebaseMessaging
import com.mixpanel.android.mpmetrics.MixpanelAPI
import java.time.Duration
import java.time.ZonedDateTime
import java.util.UUID
import java.util.concurrent.Executors
import jp.garrator.android.pairs.AppStart
import jp.garrator.android.pairs.Finger
import jp.garrator.android.pairs.HostedPairs
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.consent.ui.compulsory.CompulsoryConsentActivity
import jp.garrator.android.pairs.infra.notification.FcmReceiver
import jp.garrator.android.pairs.presentation.launcher.SplashActivity
import jp.garrator.android.pairs.receiver.ConfigurationChangeReceiver
import jp.garrator.android.pairs.session.EnterHomeJustOnboardedWorker
import jp.garrator.android.pairs.session.ExitHomeJustOnboardedWorker
import jp.garrator.android.pairs.session.PeriodicCheckWorker
import jp.garrator.android.pairs.top.ui.TopActivity
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import android.app.AlertDialog
import android.content.DialogInterface
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.api.ApiStandIn
import standin.push.PushServiceStandIn
import unnamed.AnalyticsFileHandler
import unnamed.AnalyticsFileSource
import unnamed.AnalyticsRepository
import unnamed.JsonFileStore

/**
 * Each test launches the app through AppStart against the ApiStandIn server started once for the
 * class, then waits with await until the server's recorded state or a view changes; clearServer
 * resets the consents, popups and homePageState after each test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedPairs::class)
class ShellJobsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own AppStart.
     */
    private val start = AppStart()
    /**
     * Cast to Pairs because the tests read the session and its environment through getSession.
     */
    private val app = RuntimeEnvironment.getApplication() as Pairs

    /**
     * Signs a user in on the server with fixed profile values and marks ad email opt-in confirmed;
     * the returned session is what storeSession saves.
     */
    private fun signIn() = api.state.signIn("Aki", "F", "1995-04-01").apply { adEmailOptInConfirmed = true }

    /**
     * Stores the session before launching so the gateway routes as for a signed-in user; returns
     * the screens the launch passed through, the last being where it ended.
     */
    private fun startSignedIn(intent: Intent = start.launcherIntent()): List<AppStart.Screen> {
        start.storeSession(signIn())
        return start.launch(intent)
    }

    /**
     * Polls done up to 200 times, each round advancing the main looper by 50 ms of virtual time
     * and sleeping 20 ms of real time for background threads; that is 10 s of looper time and at
     * least 4 s of wall time before the final assertion fails with message's text.
     */
    private fun await(message: () -> String = { "" }, done: () -> Boolean) {
        repeat(200) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue(message(), done())
    }

    // What one test gives the server is not the next one's.
    @After
    fun clearServer() {
        api.state.consents.clear()
        api.state.popups.clear()
        api.state.homePageState = null
    }

    @Test
    fun aTappedLinkOpensItsTab() {
        // The link intent names SplashActivity, so it enters the app through the launcher
        // activity's filter rather than naming an inner screen.
        val link = start.linkIntent("https://app.example/open_communication_tab")
        assertEquals(SplashActivity::class.java.name, link.component?.className)
        // Launching with the link ends on TopActivity, and the wait passes once the bottom bar has
        // the message item selected.
        val top = startSignedIn(link).last().activity as TopActivity
        val bar = top.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)!!
        await { bar.selectedItemId == R.id.navigation_message }
    }

    @Test
    fun aServerPopupShowsOnTheTopScreenAndIsMarkedShown() {
        // A bottom sheet with id 11, not yet displayed, and a primary button whose deeplink opens
        // the communication tab.
        api.state.popups += buildJsonObject {
            put("type", "bottom_sheet"); put("id", 11); put("uuid", "b"); put("was_displayed", false)
            put("title", "Welcome back"); put("description", "A gift for you")
            put("image", buildJsonObject { put("url", "https://example.com/a.png"); put("width", 10); put("height", 20) })
            put("primary_button", buildJsonObject { put("title", "Open"); put("deeplink", "exampleapp://open_communication_tab") })
        }
        val top = startSignedIn().last().activity
        // Shown, it is marked shown (PUT in_app_message/popup/history/11 takes it out of the history).
        await({ "popups ${api.state.popups}" }) { api.state.popups.isEmpty() }
        // The sheet shows over the top screen (the launch may leave a second top screen under it).
        fun host(context: android.content.Context): Any? =
            if (context is android.app.Activity) context else (context as? android.content.ContextWrapper)?.baseContext?.let(::host)
        // Dialogs are matched through host, which unwraps ContextWrapper base contexts until it
        // reaches an Activity, since a dialog's context may be a wrapper; it returns null for a
        // context that is neither.
        await({ "ended on ${top.javaClass.simpleName}; shown ${ShadowDialog.getShownDialogs().map { "$it ${it.isShowing} ${host(it.context)}" }}" }) {
            ShadowDialog.getShownDialogs().any { it.isShowing && host(it.context) is TopActivity }
        }
    }

    @Test
    fun thePushTokenReachesTheServerAtTheTopScreensStartAndOnANewToken() {
        startSignedIn()
        val messaging = FirebaseMessaging.getInstance()
        // The first wait compares the token the server recorded with the token FirebaseMessaging
        // reports for the device.
        await({ "sent ${api.state.devices.pushToken}, device's ${messaging.token.result}" }) {
            api.state.devices.pushToken == messaging.token.result
        }
        // The push service issues a new token and hands it to the app's messaging service.
        val service = app.packageManager.resolveService(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)!!
        // The manifest must route the MESSAGING_EVENT action to FcmReceiver, or the service the
        // test calls next would not be the one the system delivers to.
        assertEquals(FcmReceiver::class.java.name, service.serviceInfo.name)
        // The instance-id component registered in FirebaseApp is cast to
        // PushServiceStandIn.Registration, whose issueToken makes a new token; the cast fails if
        // FirebaseApp holds another implementation.
        val token = (FirebaseApp.getInstance().get(FirebaseInstanceIdInternal::class.java) as PushServiceStandIn.Registration).issueToken()
        // The service is built, created and handed the token through onNewToken; the wait then
        // expects the server to hold this new token.
        Robolectric.buildService(FcmReceiver::class.java).create().get().onNewToken(token)
        await({ "sent ${api.state.devices.pushToken}, new $token" }) { api.state.devices.pushToken == token }
    }

    @Test
    fun aBlockingConsentOpensItsScreenWhoseAcceptSendsIt() {
        // The consent is on the server before the launch, so the launch is expected to end on
        // CompulsoryConsentActivity instead of the top screen.
        api.state.consents += ApiStandIn.Consent(2, "Privacy", "https://privacy.test/", "launch")
        val consent = startSignedIn().last().activity
        assertEquals(CompulsoryConsentActivity::class.java, consent.javaClass)
        Finger.tap(consent.findViewById<android.view.View>(R.id.accept_button)!!)
        // single() also fails if the server holds more than one consent.
        await { api.state.consents.single().agreed }
    }

    @Test
    fun thePeriodicWorkerFlushesTheSavedLogs() {
        startSignedIn()
        val environment = app.getSession().environment()
        // Starting signed in is what schedules PeriodicCheckWorker as unique work named by its
        // class; this checks the schedule exists before the worker is run by hand.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(PeriodicCheckWorker::class.java.name).get()
        assertTrue("scheduled: $work", work.isNotEmpty())
        val batch = buildJsonArray { add(buildJsonObject { put("name", "popup_show") }) }
        // The batch is saved through the same environment's file store, with a posting service
        // that throws on any call, so only the worker's own path can deliver it to
        // analyticsEvents.
        val files = AnalyticsFileHandler(AnalyticsFileSource(JsonFileStore(app, environment), AnalyticsRepository(noPosting())))
        assertTrue(files.submitJson(batch))

        // The worker runs directly with parameters() and must report success; the wait then finds
        // the batch's one event among the server's analytics events.
        assertEquals(ListenableWorker.Result.success(), PeriodicCheckWorker(app, parameters()).doWork())
        await { batch.single() in api.state.analyticsEvents }
    }

    @Test
    fun theUsersConsentChoiceReachesTheSenders() {
        val top = startSignedIn().last().activity as TopActivity
        app.getSession().sdkConsentHandler.showPreferenceCenter(top)
        val center = ShadowDialog.getLatestDialog() as AlertDialog
        // The negative button is the choice under test; the wait expects it to leave Mixpanel
        // opted out of tracking.
        center.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Asking with the environment's token gives the Mixpanel instance for that token, so its
        // opt-out state is the one the app's handling of the choice sets.
        val mixpanel = MixpanelAPI.getInstance(app, app.getSession().environment().mixpanel, true)
        await { mixpanel.hasOptedOutTracking() }
    }

    @Test
    fun aClockChangeSetsTheRemindersAgain() {
        startSignedIn()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // Every alarm set by the launch is cancelled first, so an alarm found afterwards can only
        // come from the broadcast.
        alarms.scheduledAlarms.toList().forEach { alarm -> alarm.operation?.let { app.getSystemService(AlarmManager::class.java)!!.cancel(it) } }
        val receivers = app.packageManager.queryBroadcastReceivers(Intent(Intent.ACTION_TIMEZONE_CHANGED).setPackage(app.packageName), 0)
        // Exactly one receiver in the app takes ACTION_TIMEZONE_CHANGED, and it must be
        // ConfigurationChangeReceiver.
        assertEquals(ConfigurationChangeReceiver::class.java.name, receivers.single().activityInfo.name)
        // Sent only to the app's own package; the wait passes once any alarm is scheduled again.
        app.sendBroadcast(Intent(Intent.ACTION_TIMEZONE_CHANGED).setPackage(app.packageName))
        await { alarms.scheduledAlarms.isNotEmpty() }
    }

    @Test
    fun theJustOnboardedWorkersTurnTheHomeFlagOnAndOffADayLater() {
        // The user signed up a day ago.
        val launcher = start.launcherIntent()
        // createdAt is set 25 hours back, over a day, and the same user is stored on the server,
        // so both the session and the server describe a user who signed up more than a day ago.
        start.storeSession(signIn().let { it.copy(createdAt = ZonedDateTime.now().minusHours(25)) }.also { api.state.user = it })
        start.launch(launcher)
        // clearServer left homePageState null, so null here means no launch has asked with a state
        // yet.
        assertEquals(null, api.state.homePageState)
        // Each worker runs directly; after the enter worker the next launch asks with
        // just_onboarded, and after the exit worker it asks with no state.
        assertEquals(ListenableWorker.Result.success(), EnterHomeJustOnboardedWorker(app, parameters()).doWork())
        assertEquals("just_onboarded", homePageStateAtLaunch())
        assertEquals(ListenableWorker.Result.success(), ExitHomeJustOnboardedWorker(app, parameters()).doWork())
        assertEquals(null, homePageStateAtLaunch())
    }

    // The state that the next launch's gateway asks the home pages for.
    private fun homePageStateAtLaunch(): String? {
        // A non-null value is written first so that null afterwards shows the launch asked without
        // a state, rather than not asking at all.
        api.state.homePageState = "not asked"
        start.launch()
        return api.state.homePageState
    }

    // What WorkManager hands a worker that it runs.
    private fun parameters(): WorkerParameters {
        // A new single-thread executor backs both the background executor and the task executor;
        // the progress and foreground updaters answer with done().
        val executor = Executors.newSingleThreadExecutor()
        return WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0, executor,
            androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor(executor),
            androidx.work.WorkerFactory.getDefaultWorkerFactory(), { _, _, _ -> done() }, { _, _, _ -> done() },
        )
    }

    /**
     * An already-completed future, so any progress or foreground update a worker makes completes
     * at once.
     */
    private fun done() = androidx.work.impl.utils.futures.SettableFuture.create<Void>().apply { set(null) }

    // The worker's own repository posts the batch; this one only saves it.
    private fun noPosting() = java.lang.reflect.Proxy.newProxyInstance(
        AnalyticsRepository.AnalyticsService2::class.java.classLoader,
        arrayOf(AnalyticsRepository.AnalyticsService2::class.java),
    ) { _, method, _ -> throw UnsupportedOperationException(method.name) } as AnalyticsRepository.AnalyticsService2

    /**
     * The server starts once before the first test and stops after the last; tests share it, which
     * is why clearServer resets the parts tests set.
     */
    companion object {
        lateinit var api: ApiStandIn

        @JvmStatic
        @BeforeClass
        fun startApi() {
            api = ApiStandIn().start()
        }

        @JvmStatic
        @AfterClass
        fun stop() = api.stop()
    }
}
