// The normal search as the app reaches it (HostedPairs, the API stand-in), signed in: the launcher reaches the top
// screen, whose home page is the search grid of the partners the server finds; a partner's favourite toggle in the
// grid makes that partner a favourite at the server.
package jp.garrator.android.pairs.searchnormal

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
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

/**
 * Runs under Robolectric with HostedPairs as the application and a 360 by 2000 dp screen
 * qualifier, so the whole launch path and the top screen's layout run in the JVM.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedPairs::class, qualifiers = "w360dp-h2000dp")
class SearchNormalFromStartTest {
    /**
     * Pauses the shadow choreographer and gives it a 16 ms frame delay, so frames are drawn only
     * as the main looper's clock moves forward; the test calls it again right after the launch to
     * reapply the same settings.
     */
    @Before
    fun paceFrames() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    /**
     * Puts the choreographer back to unpaused with a 1 ms frame delay, so later tests in the same
     * process don't inherit the paced frames.
     */
    @After
    fun resetFrames() {
        ShadowChoreographer.setPaused(false)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1))
    }

    @Test
    fun aFavouriteToggledInTheGridIsAFavouriteAtTheServer() {
        val start = AppStart()
        val launcher = start.launcherIntent()
        // Signs Aki in at the server, sets the ad-email opt-in as confirmed and stores that
        // session before launching, so the launcher goes on to the top screen.
        start.storeSession(api.state.signIn("Aki", "M", "1994-04-01").apply { adEmailOptInConfirmed = true })
        // A home page of type search_normal is the one the top screen shows as the search grid.
        api.state.homePages += ApiStandIn.HomePage("1", "Search", "search_normal")
        // Mio is kept so the end of the test can read her favourite flag straight from the
        // server's state.
        val mio = ApiStandIn.Partner("41", "Mio", "F", 28).also { api.state.partners += it }
        // The last of the activities that launch returns is the top screen.
        val top = start.launch(launcher).last().activity
        paceFrames()

        // Looks the toggle up anew on each call, because the semantics tree changes as the grid
        // loads. It takes the first node in any Compose root whose toggle is Off. Mio is the only
        // partner, so that is her favourite toggle.
        val toggle = { roots(top).flatMap(::nodes).firstOrNull { it.config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.Off } }
        // On timeout the failure message lists every text on screen.
        await({ texts(top).toString() }) { toggle() != null }
        Finger.click(toggle()!!)
        // Passes only once the server records Mio as a favourite.
        await({ "Mio favourite: ${mio.favorite}" }) { mio.favorite }
    }

    /**
     * Texts from every Compose root, used only in failure messages.
     */
    private fun texts(activity: Activity): List<String> = roots(activity).flatMap(ComposeNodes::texts)

    /**
     * Flattens a semantics subtree depth-first, each parent before its children.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)

    /**
     * Walks the decor view's tree. Each ViewRootForTest is measured and laid out before its
     * semantics are read, so the tree matches the latest composition. The unmerged root keeps
     * child nodes separate, so a toggle inside a clickable card is still listed on its own.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun roots(activity: Activity): List<SemanticsNode> {
        fun find(view: View): List<SemanticsNode> = when (view) {
            is ViewRootForTest -> listOf(view.also { it.measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode)
            is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it)) }
            else -> emptyList()
        }
        return find(activity.window.decorView)
    }

    /**
     * Polls up to 400 times. Each round checks done, moves the main looper's clock forward 50 ms
     * and sleeps 20 ms real time for work on other threads. In total that is 20 s of looper time
     * and at least 8 s of wall time. A last check then fails with the shown text.
     */
    private fun await(shown: () -> String = { "" }, done: () -> Boolean) {
        repeat(400) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue("shown: ${shown()}", done())
    }

    /**
     * One server is shared by every test in the class; it starts before the first test and stops
     * after the last.
     */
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
