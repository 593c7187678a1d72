// The settings from the app's start (HostedPairs, the API stand-in), signed in as Aki: the launcher reaches the top
// screen, whose Other tab shows the user's name; the tab's settings button opens the settings list, whose rows open the
// visitor, data-sharing, hidden-conversation and licence screens and the rest mode page, where the switch turns rest
// mode on at the server; the tab's notification button opens the notification settings, where a switch turned off is
// stored at the server. Each screen is declared in the manifest and injected by the app's graph.
package jp.garrator.android.pairs.setting.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import java.util.TimeZone
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.garrator.android.pairs.AppStart
import jp.garrator.android.pairs.Finger
import jp.garrator.android.pairs.HostedPairs
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.license.LicensesActivity
import jp.garrator.android.pairs.restmode.presentation.setting.RestModeSettingActivity
import jp.garrator.android.pairs.setting.ui.component.widget.SettingSwitchRowView
import jp.garrator.android.pairs.setting.ui.datasharing.DataSharingSettingActivity
import jp.garrator.android.pairs.setting.ui.hiddenmessages.HiddenMessagesActivity
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import standin.api.ApiStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = HostedPairs::class, qualifiers = "w360dp-h2000dp")
class SettingsFromStartTest {
    private val app = RuntimeEnvironment.getApplication()

    // Frames come as the clock goes on, one each 16 ms, as in AppStart: the screens' endless animations can't keep the looper busy.
    @Before
    fun paceFrames() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    @After
    fun resetFrames() {
        ShadowChoreographer.setPaused(false)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1))
    }

    /** From the launcher, signed in as Aki (with her main photo, as every member has one), to the top screen's Other tab, once it shows her name. */
    private fun openOtherTab(): Activity {
        val start = AppStart()
        val launcher = start.launcherIntent()
        start.storeSession(api.state.signIn("Aki", "F", "1995-04-01").apply { adEmailOptInConfirmed = true })
        val top = start.launch(launcher).last().activity
        paceFrames()
        Finger.tap(top.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)!!.findViewById(R.id.navigation_other)!!)
        awaitUntil({ composeTexts(top) }) { "Aki" in composeTexts(top) }
        return top
    }

    /** The Other tab's top bar buttons, left to right: private mode, notifications, settings. */
    private fun topBarButtons(top: Activity): List<SemanticsNode> {
        val root = (top.findViewById<ComposeView>(R.id.top_compose_view)!!.getChildAt(0) as ViewRootForTest)
            .semanticsOwner.unmergedRootSemanticsNode
        val clickable = nodes(root).filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
        val rowTop = clickable.minOf { it.boundsInRoot.top }
        return clickable.filter { it.boundsInRoot.top < rowTop + 40 * app.resources.displayMetrics.density }
            .sortedBy { it.boundsInRoot.left }
    }

    /** Taps [button] and builds the app's screen that it started (the app's graph injects it). */
    private fun open(button: () -> Unit, screen: Class<out Activity>): Activity {
        button()
        val intent = awaitStarted(screen)
        assertNotNull("declared in the manifest", app.packageManager.resolveActivity(intent, 0))
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    private fun awaitStarted(screen: Class<out Activity>): Intent {
        var found: Intent? = null
        awaitUntil({ "nothing started for $screen" }) {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == screen.name }
                ?.also { found = it } != null
        }
        return found!!
    }

    @Test
    fun theOtherTabShowsTheUserAndItsSettingsButtonOpensTheSettingsListAndItsScreens() {
        val top = openOtherTab()
        val settings = open({ Finger.click(topBarButtons(top).last()) }, SettingActivity::class.java)
        val root = settings.window.decorView
        val rows = mapOf(
            SettingAccountSettingType.SettingVisit.title(app) to VisitorSettingActivity::class.java,
            SettingAccountSettingType.SettingDataSharing.title(app) to DataSharingSettingActivity::class.java,
            SettingHideAndBlockType.SettingHideMessage.title(app) to HiddenMessagesActivity::class.java,
            SettingAboutPairsType.SettingLicenseTitle.title(app) to LicensesActivity::class.java,
        )
        rows.forEach { (title, screen) ->
            awaitUntil({ title }) { root.findText(title) != null }
            open({ Finger.tap(root.findText(title)!!.parent as View) }, screen)
        }
    }

    @Test
    fun theNotificationSettingsFromTheOtherTabStoreASwitchTurnedOffAtTheServer() {
        val top = openOtherTab()
        val notifications = open({ Finger.click(topBarButtons(top).let { it[it.size - 2] }) }, NotificationSettingsActivity::class.java)
        val likePush = notifications.findViewById<SettingSwitchRowView>(R.id.activity_setting_notification_like_push)!!.switch
        awaitUntil { likePush.isChecked && likePush.width > 0 }

        Finger.tap(likePush)
        awaitUntil({ api.state.user!!.settings }) { api.state.user!!.settings["like_push"] == JsonPrimitive(0) }
    }

    @Test
    fun restModeFromTheSettingsListTurnsOnAtTheServer() {
        val top = openOtherTab()
        val settings = open({ Finger.click(topBarButtons(top).last()) }, SettingActivity::class.java)
        val title = SettingAccountSettingType.SettingRestMode.title(app)
        awaitUntil({ title }) { settings.window.decorView.findText(title) != null }
        val restMode = open({ Finger.tap(settings.window.decorView.findText(title)!!.parent as View) }, RestModeSettingActivity::class.java)
        val switch = { composeRoots(restMode.window.decorView).flatMap(::nodes).firstOrNull { it.config.getOrNull(SemanticsProperties.ToggleableState) != null } }
        awaitUntil({ composeTexts(restMode) }) { switch() != null }

        Finger.click(switch()!!)
        awaitUntil { api.state.user!!.restModeActive }
        assertTrue(app.getString(R.string.vp_rest_mode_setting_enabled_top_notice_title) in composeTexts(restMode))
    }

    private fun View.findText(text: String): View? = when {
        this is TextView && this.text.toString() == text && isShown -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
        else -> null
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)

    private fun composeRoots(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> listOf(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun composeTexts(activity: Activity): List<String> =
        composeRoots(activity.window.decorView).flatMap(ComposeNodes::texts)

    private fun awaitUntil(shown: () -> Any = { "" }, done: () -> Boolean) {
        repeat(300) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue("shown: ${shown()}", done())
    }

    companion object {
        lateinit var api: ApiStandIn

        @JvmStatic
        @BeforeClass
        fun start() {
            // A device in Japan, where the app's region offers rest mode.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
            api = ApiStandIn().start()
            api.state.photos += ApiStandIn.UploadedPhoto("1", byteArrayOf(1), "photo/1")
        }

        @JvmStatic
        @AfterClass
        fun stop() {
            api.stop()
            TimeZone.setDefault(null)
        }
    }
}
