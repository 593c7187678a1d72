// The boost as the app opens it (HostedPairs, the API stand-in), signed in: the Other tab's boost timer opens the
// boost visitors' screen, which lists who visited during the boost, newest first; the held boost's banner opens it too,
// and from that screen's intro sheet
// a held boost is used (POST user_boost/boost, after the screen's confirmation) and its timer shows, while with none
// held the sheet's button opens the store; the top
// screen sets the alarm for a running boost's end, which posts the boost's notification, whose tap opens the boost
// visitors' screen again.
package jp.garrator.android.pairs.boost.ui

import android.app.AlarmManager
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.platform.ViewRootForTest
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import java.time.Duration
import java.time.ZonedDateTime
import jp.garrator.android.pairs.AppStart
import jp.garrator.android.pairs.Finger
import jp.garrator.android.pairs.HostedPairs
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.boost.ui.receiver.BoostReceiver
import jp.garrator.android.pairs.boost.ui.widget.BoostBannerView
import jp.garrator.android.pairs.boost.ui.widget.BoostTimerView
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideDialog
import jp.garrator.android.pairs.core.main.navigation.TopTab
import jp.garrator.android.pairs.presentation.web.WebActivity
import jp.garrator.android.pairs.setting.ui.ComposeNodes
import jp.garrator.android.pairs.top.ui.TopActivity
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
import standin.api.ApiStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = HostedPairs::class)
class BoostVisitorActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val now = ZonedDateTime.now()

    /** Signs Taro in with a photo, boosts offered and two partners, and opens the top screen on the Other tab. */
    private fun openTheOtherTab(setUp: ApiStandIn.State.() -> Unit): TopActivity {
        AppStart().storeSession(api.state.signIn("Taro", "M", "1994-04-01").apply { adEmailOptInConfirmed = true })
        // The Other tab shows the user's main photo.
        api.state.photos += ApiStandIn.UploadedPhoto("1", byteArrayOf(1), "photo/1")
        api.state.partners.clear()
        api.state.partners += listOf(ApiStandIn.Partner("1", "Ren", "F", 31), ApiStandIn.Partner("2", "Sou", "F", 29))
        api.state.services = api.state.services.copy(boost = true)
        // No boost held, run or visited from an earlier test.
        api.state.boostStock = 0
        api.state.boostsUsed = 0
        api.state.boostStartedAt = null
        api.state.boostEndsAt = null
        api.state.boostVisitors.visitedAt.clear()
        api.state.setUp()
        return Robolectric.buildActivity(TopActivity::class.java, TopActivity.createIntent(app, TopTab.Other, null)).setup().get()
    }

    /** Taps [button] on the top screen and opens the boost visitors' screen that it starts. */
    private fun openTheBoostVisitors(top: TopActivity, button: (TopActivity) -> View?): BoostVisitorActivity {
        await { button(top)?.isShown == true }
        Finger.tap(button(top)!!)
        var intent: Intent? = null
        await {
            intent = generateSequence { shadowOf(top).nextStartedActivity }
                .firstOrNull { it.component?.className == BoostVisitorActivity::class.java.name }
            intent != null
        }
        return Robolectric.buildActivity(BoostVisitorActivity::class.java, intent).setup().get()
    }

    private fun state(screen: FragmentActivity) = ViewModelProvider(screen)[BoostVisitorViewModel::class.java].uiState

    @Test
    fun theOtherTabsTimerOpensTheBoostsVisitors() {
        val top = openTheOtherTab {
            boostsUsed = 1
            boostStartedAt = now.minusMinutes(5)
            boostEndsAt = now.plusMinutes(25)
            boostVisitors.visitedAt["1"] = now.minusMinutes(4)
            boostVisitors.visitedAt["2"] = now.minusMinutes(1)
        }
        val screen = openTheBoostVisitors(top) { it.findViewById<BoostTimerView>(R.id.boost_timer)?.binding?.detailButton }

        await { state(screen).value is BoostVisitorViewModel.UiState.Loaded.Ideal }
        val shown = state(screen).value as BoostVisitorViewModel.UiState.Loaded.Ideal
        assertEquals(listOf("Sou", "Ren"), shown.contents.map { it.partner.nickname })
        assertEquals(View.VISIBLE, screen.requireViewById<View>(R.id.boost_timer).visibility)
    }

    @Test
    fun aBoostIsUsedFromTheIntroSheet() {
        val top = openTheOtherTab { boostStock = 1 }
        // The Other tab shows the held boost's banner, whose button opens the visitors' screen.
        val screen = openTheBoostVisitors(top) { it.findViewById<BoostBannerView>(R.id.boost_stock_available_banner)?.binding?.getBoost }
        await { state(screen).value is BoostVisitorViewModel.UiState.Loaded }

        throughTheIntroSheet(screen, app.getString(R.string.next_label_checked))

        // The screen asks to confirm; confirmed, the boost runs.
        var confirm: DecideDialog? = null
        await {
            confirm = screen.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<DecideDialog>().firstOrNull()
            confirm?.dialog != null
        }
        Finger.tap(confirm!!.dialog!!.requireViewById<View>(R.id.positive_button))
        await { api.state.boostsUsed == 1 }
        assertEquals(0, api.state.boostStock)
        await { screen.requireViewById<View>(R.id.boost_timer).visibility == View.VISIBLE }
    }

    @Test
    fun withNoBoostHeldTheIntroSheetOpensTheStore() {
        openTheOtherTab { }
        val screen = Robolectric.buildActivity(BoostVisitorActivity::class.java, BoostVisitorActivity.createIntent(app)).setup().get()
        await { state(screen).value is BoostVisitorViewModel.UiState.Loaded }

        // The intro sheet's last button, which adds a boost when none is held.
        throughTheIntroSheet(screen, app.getString(R.string.next_label_default))
        await { shadowOf(screen).peekNextStartedActivity() != null }
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(WebActivity::class.java.name, opened.component?.className)
        assertTrue(opened.getStringExtra("url")!!, "pairs_store" in opened.getStringExtra("url")!!)
    }

    /** Opens the intro sheet from the action bar's item and goes through its pages to tap [last] on the last one. */
    private fun throughTheIntroSheet(screen: BoostVisitorActivity, last: String) {
        await { screen.findViewById<View>(R.id.boost_intro)?.isShown == true }
        Finger.tap(screen.requireViewById<View>(R.id.boost_intro))
        var sheet: BoostIntroBottomSheetDialog? = null
        await {
            sheet = screen.supportFragmentManager.findFragmentByTag(BoostIntroBottomSheetDialog::class.java.name) as? BoostIntroBottomSheetDialog
            sheet?.view != null
        }
        // The sheet's pages, each with its next button, then the last page's button.
        val next = app.getString(R.string.intro_next)
        fun texts() = ComposeNodes.texts(composeRoot(sheet!!.requireView()))
        repeat(10) {
            await { next in texts() || last in texts() }
            if (last !in texts()) {
                click(composeRoot(sheet!!.requireView()), next)
                repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
            }
        }
        click(composeRoot(sheet!!.requireView()), last)
    }

    @Test
    fun theBoostsEndPostsItsNotification() {
        val endsAt = now.plusMinutes(25).withNano(0)
        openTheOtherTab {
            boostsUsed = 1
            boostStartedAt = now.minusMinutes(5)
            boostEndsAt = endsAt
        }
        // The session's other alarms aside, one goes off a second after the boost's end, to the boost's receiver.
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        fun boostAlarms() = alarms.scheduledAlarms.filter {
            shadowOf(it.operation).savedIntent.component?.className == BoostReceiver::class.java.name
        }
        await { boostAlarms().isNotEmpty() }
        val alarm = boostAlarms().single()
        assertEquals(endsAt.toInstant().toEpochMilli() + 1000, alarm.triggerAtTime)
        val fired = shadowOf(alarm.operation).savedIntent

        BoostReceiver().onReceive(app, fired)

        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(app.packageName, 5)
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString().isNotBlank())
        val opened: Activity = AppStart().launch(shadowOf(notification.contentIntent).savedIntent).last().activity
        assertEquals(BoostVisitorActivity::class.java, opened.javaClass)
    }

    private fun composeRoot(view: View): SemanticsNode = when (view) {
        is ViewRootForTest -> view.semanticsOwner.unmergedRootSemanticsNode
        is ViewGroup -> (0 until view.childCount).firstNotNullOf { runCatching { composeRoot(view.getChildAt(it)) }.getOrNull() }
        else -> error("no Compose content")
    }

    private fun click(root: SemanticsNode, text: String) {
        val target = ComposeNodes.find(root) { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                ComposeNodes.texts(node).contains(text)
        } ?: error("no button $text in ${ComposeNodes.texts(root)}")
        Finger.click(target)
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

    private fun await(done: () -> Boolean) {
        repeat(600) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue(done())
    }
}
