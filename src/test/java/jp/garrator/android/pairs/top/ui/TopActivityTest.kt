// The top screen under the app's own start (HostedPairs, the API stand-in), signed in: a request for another tab
// (TopActivity.createIntent, as the router and the notifications build it) opens that tab; the stored free-trial
// campaign, once joined, opens the paid plans' page (over the first-jack dialog of the same running campaign).
package jp.garrator.android.pairs.top.ui

import android.content.Intent
import android.os.Looper
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit
import jp.garrator.android.pairs.AppStart
import jp.garrator.android.pairs.HostedPairs
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.core.main.navigation.TopTab
import jp.garrator.android.pairs.payment.ui.PurchaseActivity
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.api.ApiStandIn
import standin.api.Campaigns

@RunWith(RobolectricTestRunner::class)
@Config(application = HostedPairs::class)
class TopActivityTest {
    private val start = AppStart()

    private fun signIn() = start.storeSession(api.state.signIn("Aki", "F", "1995-04-01").apply { adEmailOptInConfirmed = true })

    @Test
    fun aRequestForATabOpensIt() {
        signIn()
        val app = RuntimeEnvironment.getApplication()
        // setup() drives the activity through create, start and resume, with an intent that asks
        // for the Message tab.
        val controller = Robolectric.buildActivity(TopActivity::class.java, TopActivity.createIntent(app, TopTab.Message, null)).setup()
        val bar = controller.get().findViewById<BottomNavigationView>(R.id.bottom_navigation_view)!!
        // The tab may be selected after setup returns, so the check polls instead of reading once.
        await { bar.selectedItemId == R.id.navigation_message }

        // newIntent delivers the second request to the activity that is already running, rather
        // than building a new one.
        controller.newIntent(TopActivity.createIntent(app, TopTab.Other, null))
        await { bar.selectedItemId == R.id.navigation_other }
    }

    @Test
    fun theJoinedFreeTrialCampaignOpensThePaidPlansPage() {
        signIn()
        // Campaign "7" runs from a day ago to a day ahead, so it counts as running at any point
        // during the test.
        api.state.campaigns.running += Campaigns.Campaign("7", "fts_free_trial", Instant.now().minus(1, ChronoUnit.DAYS), Instant.now().plus(1, ChronoUnit.DAYS))
        val app = RuntimeEnvironment.getApplication()
        // The preference is read from the application by reflection, through its public
        // getSessionVolatilePreference method.
        val preference = app.javaClass.getMethod("getSessionVolatilePreference").invoke(app) as SessionVolatilePreferenceType
        // The stored id matches the running campaign added above.
        preference[SessionVolatilePreferenceType.Target.FreeTrailCampaignId] = "7"
        Robolectric.buildActivity(TopActivity::class.java, TopActivity.createIntent(app, TopTab.Home, null)).setup()
        var started: Intent? = null
        // Each nextStartedActivity call takes one started intent off the queue. Polling therefore
        // consumes intents started before the purchase page, such as a dialog's, until the
        // PurchaseActivity intent comes up or the time runs out.
        await { started = shadowOf(app).nextStartedActivity; started?.component?.className == PurchaseActivity::class.java.name }
        assertTrue(api.state.campaigns.joined.contains("7"))
    }

    /**
     * Polls up to 200 rounds. Each round moves the main looper clock 50 ms and sleeps 20 ms of
     * real time for background threads, so the total is at most 10 s of looper time and 4 s of
     * real sleep. A final check fails the test if the condition is still unmet.
     */
    private fun await(done: () -> Boolean) {
        repeat(200) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    companion object {
        lateinit var api: ApiStandIn

        @JvmStatic
        @BeforeClass
        fun start() {
            api = ApiStandIn().start()
        }

        @JvmStatic
        @AfterClass
        fun stop() = api.stop()
    }
}
