// The home tab's pickup as the app reaches it (HostedPairs, the API stand-in), signed in: the launcher reaches the top
// screen, whose home page is today's pickup; past the day's splash, the card's skip button nopes the shown partner at
// the server (POST user_nope), and its like button likes the partner there.
package jp.garrator.android.pairs.pickup

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import jp.garrator.android.pairs.AppStart
import jp.garrator.android.pairs.Finger
import jp.garrator.android.pairs.HostedPairs
import jp.garrator.android.pairs.setting.ui.ComposeNodes
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import standin.api.ApiStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = HostedPairs::class, qualifiers = "w360dp-h2000dp")
class PickupFromStartTest {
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

    /** Signs in with today's pickup as the home page, from the launcher to the top screen, past the day's splash to Mio's card. */
    private fun openPickup(): Activity {
        val start = AppStart()
        val launcher = start.launcherIntent()
        start.storeSession(api.state.signIn("Aki", "M", "1994-04-01").apply { adEmailOptInConfirmed = true })
        api.state.homePages.clear()
        api.state.homePages += ApiStandIn.HomePage("1", "Pickup", "pickup")
        api.state.partners.clear()
        api.state.partners += ApiStandIn.Partner("41", "Mio", "F", 28)
        api.state.pickupFreeLikes = 3
        val top = start.launch(launcher).last().activity
        paceFrames()

        // The day's first splash covers the cards until its button closes it.
        val close = { node(top) { it.config.getOrNull(SemanticsProperties.Role) == Role.Button && "Pickup splash primary button" in ComposeNodes.texts(it) } }
        await({ texts(top).toString() }) { close() != null }
        Finger.click(close()!!)
        await({ texts(top).toString() }) { "Mio 28" in texts(top) }
        return top
    }

    /** The card's approach buttons, the buttons without text, left to right: skip, then like. */
    private fun approachButtons(top: Activity): List<SemanticsNode> {
        val buttons = {
            roots(top).flatMap(::nodes).filter {
                it.config.getOrNull(SemanticsProperties.Role) == Role.Button && it.config.getOrNull(SemanticsActions.OnClick) != null &&
                    ComposeNodes.texts(it).isEmpty()
            }.sortedBy { it.boundsInRoot.left }
        }
        await({ texts(top).toString() }) { buttons().isNotEmpty() }
        return buttons()
    }

    @Test
    fun theCardsSkipNopesThePartnerAtTheServer() {
        val top = openPickup()
        Finger.click(approachButtons(top).first())
        await({ "Mio noped: ${api.state.partners.single().noped}" }) { api.state.partners.single().noped }
    }

    @Test
    fun theCardsLikeLikesThePartnerAtTheServer() {
        val top = openPickup()
        Finger.click(approachButtons(top).last())
        await({ "Mio liked at: ${api.state.partners.single().likedAt}" }) { api.state.partners.single().likedAt != null }
    }

    private fun texts(activity: Activity): List<String> = roots(activity).flatMap(ComposeNodes::texts)

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)

    private fun node(activity: Activity, test: (SemanticsNode) -> Boolean): SemanticsNode? = roots(activity).flatMap(::nodes).firstOrNull(test)

    @OptIn(ExperimentalComposeUiApi::class)
    private fun roots(activity: Activity): List<SemanticsNode> {
        fun find(view: View): List<SemanticsNode> = when (view) {
            is ViewRootForTest -> listOf(view.also { it.measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode)
            is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it)) }
            else -> emptyList()
        }
        return find(activity.window.decorView)
    }

    private fun await(shown: () -> String = { "" }, done: () -> Boolean) {
        repeat(400) {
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
            api = ApiStandIn().start()
        }

        @JvmStatic
        @AfterClass
        fun stop() = api.stop()
    }
}
