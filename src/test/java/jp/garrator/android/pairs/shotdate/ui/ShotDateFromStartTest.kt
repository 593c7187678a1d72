// Shot date as the app reaches it (HostedPairs, the API stand-in), signed in, in Japan: the home tab's shot-date page, open, hands
// the tap on its entrance to HomeFragment, which opens ShotDateActivity (injected by ShotDateGraph); its splash, with
// the day's animation already shown and the guideline not agreed, goes on to the tutorial, whose button turns its pages.
package jp.garrator.android.pairs.shotdate.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.TimeZone
import jp.garrator.android.pairs.AppStart
import jp.garrator.android.pairs.HostedPairs
import jp.garrator.android.pairs.application.Pairs
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.core.main.navigation.TopTab
import jp.garrator.android.pairs.home.ui.HomeFragment
import jp.garrator.android.pairs.setting.ui.ComposeNodes
import jp.garrator.android.pairs.shotdate.ui.entrance.EntranceAction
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
import org.robolectric.shadows.ShadowChoreographer
import standin.api.ApiStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = HostedPairs::class)
class ShotDateFromStartTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theHomeEntranceOpensTheSplashWhichLeadsANewUserThroughTheTutorial() {
        AppStart().storeSession(api.state.signIn("Aki", "M", "1994-04-01").apply { adEmailOptInConfirmed = true })
        api.state.homePages.clear()
        api.state.homePages += ApiStandIn.HomePage("1", "Shot date", "shot_date")
        api.state.shotDate = ApiStandIn.ShotDate(available = true, open = true, title = "Tonight's shot date")
        api.state.lastLoginBonusDate = LocalDate.now()
        val top = Robolectric.buildActivity(TopActivity::class.java, TopActivity.createIntent(app, TopTab.Home, null)).setup().get()
        await({ texts(top).toString() }) { "Tonight's shot date" in texts(top) }

        (fragments(top.supportFragmentManager).first { it is HomeFragment } as HomeFragment)
            .onShotDateEntranceUiAction(EntranceAction.OpenFeature)
        var intent: Intent? = null
        await { intent = shadowOf(top).nextStartedActivity; intent != null }
        assertEquals(ShotDateActivity::class.java.name, intent!!.component!!.className)

        // The day's animation was shown already: the splash finishes at once.
        (app as Pairs).getSessionVolatilePreference()
            .put(SessionVolatilePreferenceType.Target.ShotDateSplashShownDate, LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")))
        // As AppStart: one frame each 16 ms, so the screen's endless animations leave the looper idle between frames.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val shotDate = Robolectric.buildActivity(ShotDateActivity::class.java, intent).setup().get()
        await({ texts(shotDate).toString() }) { "Shot date" in texts(shotDate) && "Shot date tutorial next" in texts(shotDate) }
        assertTrue(texts(shotDate).toString(), "Talk by voice today with someone nearby, then decide whether to meet." in texts(shotDate))

        tap(clickable(shotDate, "Shot date tutorial next")!!)
        await({ texts(shotDate).toString() }) { "You talk for 5 minutes before you decide." in texts(shotDate) }
    }

    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun texts(activity: Activity): List<String> = roots(activity).flatMap(ComposeNodes::texts)

    @OptIn(ExperimentalComposeUiApi::class)
    private fun roots(activity: Activity): List<SemanticsNode> {
        fun find(view: View): List<SemanticsNode> = when (view) {
            is ViewRootForTest -> listOf(view.also { it.measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode)
            is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it)) }
            else -> emptyList()
        }
        return find(activity.window.decorView)
    }

    private fun clickable(activity: Activity, text: String): SemanticsNode? {
        fun search(node: SemanticsNode): SemanticsNode? =
            node.children.firstNotNullOfOrNull(::search)
                ?: node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null && text in ComposeNodes.texts(it) }
        return roots(activity).firstNotNullOfOrNull(::search)
    }

    private fun tap(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun await(shown: () -> String = { "" }, done: () -> Boolean) {
        repeat(600) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue(shown(), done())
    }

    companion object {
        lateinit var api: ApiStandIn

        @JvmStatic
        @BeforeClass
        fun start() {
            // Shot date is offered in the Japanese environment, which the device's time zone picks.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
            api = ApiStandIn().start()
        }

        @JvmStatic
        @AfterClass
        fun stop() {
            api.stop()
        }
    }
}
