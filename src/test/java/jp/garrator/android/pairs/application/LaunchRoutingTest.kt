// The launch routing: from the launcher (SplashActivity), the gateway picks the first screen, the
// welcome screen when no session is stored and the top screen when the user's session is stored
// (as the app's own login stores it), under the app's own Pairs with the API stand-in.
package jp.garrator.android.pairs.application

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import java.time.Duration
import jp.garrator.android.pairs.AppStart
import jp.garrator.android.pairs.Finger
import jp.garrator.android.pairs.HostedPairs
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.account.ui.welcome.WelcomeActivity
import jp.garrator.android.pairs.gateway.GatewayActivity
import jp.garrator.android.pairs.presentation.launcher.SplashActivity
import jp.garrator.android.pairs.top.ui.TopActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import standin.api.ApiStandIn
import unnamed.ExternalAppDialogFragment

@RunWith(RobolectricTestRunner::class)
@Config(application = HostedPairs::class)
class LaunchRoutingTest {
    @Test
    fun signedOutEndsOnWelcome() {
        api.state.signOut()
        val screens = AppStart().launch().map { it.activity.javaClass }
        assertEquals(listOf(SplashActivity::class.java, GatewayActivity::class.java, WelcomeActivity::class.java), screens)
    }

    @Test
    fun aStoredSessionEndsOnTop() {
        val start = AppStart()
        val launcher = start.launcherIntent()
        start.storeSession(api.state.signIn("Aki", "F", "1995-04-01").apply { adEmailOptInConfirmed = true })
        api.state.homePages += ApiStandIn.HomePage("1", "Communities", "mytag")
        val top = start.launch(launcher).last()
        assertEquals(TopActivity::class.java, top.activity.javaClass)
        // The home tab shows the server's pages once the session has logged in.
        assertTrue("shown: ${top.texts}", "Communities" in top.texts)
    }

    @Test
    fun aForcedUpdateOpensTheStore() {
        val start = AppStart()
        val launcher = start.launcherIntent()
        start.storeSession(api.state.signIn("Ren", "M", "1990-02-01"))
        api.state.nativeVersion = ApiStandIn.NativeVersion(available = false, latest = false, storeVersion = "9.0.0")
        try {
            val gateway = start.launch(launcher).last().activity as FragmentActivity
            // The gateway shows the force-update dialog; its button opens the app's store page.
            val dialog = gateway.supportFragmentManager.findFragmentByTag(ExternalAppDialogFragment::class.java.name) as DialogFragment
            // Frames come as the clock goes on, one each 16 ms (the gateway's spinner can't keep the looper busy); the
            // tap's click runs once the next frame has drawn its pressed state.
            ShadowChoreographer.setPaused(true)
            ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
            Finger.tap(dialog.requireView().findViewById<View>(R.id.action_button)!!)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val store = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, store.action)
            assertEquals("https://play.google.com/store/apps/details?id=jp.garrator.android.pairs", store.dataString)
            assertTrue(gateway.isFinishing)
        } finally {
            ShadowChoreographer.setPaused(false)
            ShadowChoreographer.setFrameDelay(Duration.ofMillis(1))
            api.state.nativeVersion = ApiStandIn.NativeVersion(available = true, latest = true, storeVersion = "1.0.0")
        }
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
