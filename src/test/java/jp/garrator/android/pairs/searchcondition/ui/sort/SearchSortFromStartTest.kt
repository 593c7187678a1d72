// The sort order chosen as the app reaches it (HostedPairs, the API stand-in), signed in: the search grid's sort
// button opens the sort sheet with the master's sort orders; choosing one closes the sheet and the grid shows the
// partners in the order the server gives for that sort (its first cell's favourite is the youngest's); a premium-only order opens the premium page for an unpaid man.
package jp.garrator.android.pairs.searchcondition.ui.sort

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import java.time.Duration
import jp.garrator.android.pairs.AppStart
import jp.garrator.android.pairs.Finger
import jp.garrator.android.pairs.HostedPairs
import jp.garrator.android.pairs.payment.ui.PurchaseActivity
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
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
import org.robolectric.shadows.ShadowDialog
import standin.api.ApiStandIn

/**
 * Both tests share one ApiStandIn, started once in the companion object, so each test rewrites the
 * state it relies on (session, master, home pages, partners) before launching; the qualifiers give
 * every test a 360dp-wide, 2000dp-tall screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedPairs::class, qualifiers = "w360dp-h2000dp")
class SearchSortFromStartTest {
    /**
     * With frames paused and a 16 ms frame delay, frame callbacks run only as the main looper's
     * clock is idled forward, 16 ms apart.
     */
    @Before
    fun paceFrames() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    /**
     * Unpauses frames and sets a 1 ms frame delay after each test, so the next test does not start
     * with paced frames.
     */
    @After
    fun resetFrames() {
        ShadowChoreographer.setPaused(false)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1))
    }

    @Test
    fun aChosenSortOrderReordersTheGridAsTheServerSorts() {
        val start = AppStart()
        val launcher = start.launcherIntent()
        // The session is stored before the launch, so the launched app starts signed in as Aki, a
        // man born 1994-04-01; adEmailOptInConfirmed is set to true on it first.
        start.storeSession(api.state.signIn("Aki", "M", "1994-04-01").apply { adEmailOptInConfirmed = true })
        // The master must already hold search_condition; otherwise the !! fails the test at once.
        val search = api.state.master["search_condition"]!!.jsonObject
        // Only sorted_by inside search_condition is replaced: a JsonObject plus a pair yields a
        // map with that key overwritten and the other keys kept, which JsonObject then wraps, so
        // the sheet's list is exactly Recommended (id 1) and Youngest first (id 2).
        api.state.setMaster(JsonObject(api.state.master + ("search_condition" to JsonObject(search + ("sorted_by" to JsonArray(listOf(
            sortOrder(1, "Recommended"), sortOrder(2, "Youngest first"),
        )))))))
        var sortedSearches = 0
        // Sort id 2 orders by ascending age: comparing Mio (31) with Rin (24) gives 31 - 24 = 7 >
        // 0, so Rin comes first; each comparison bumps sortedSearches, which only shows in the
        // failure message.
        api.state.searchSorts[2L] = Comparator { a, b -> sortedSearches++; a.age - b.age }
        api.state.homePages.clear()
        api.state.homePages += ApiStandIn.HomePage("1", "Search", "search_normal")
        api.state.partners.clear()
        // Mio is added before Rin, the reverse of the order that sort 2 gives.
        api.state.partners += ApiStandIn.Partner("41", "Mio", "F", 31)
        api.state.partners += ApiStandIn.Partner("42", "Rin", "F", 24)
        // The last entry of what launch returns is the activity the test queries and clicks.
        val top = start.launch(launcher).last().activity
        paceFrames()

        // The grid's cells show no names: the first cell's favourite toggle tells whose cell leads.
        val toggles = {
            roots(top).flatMap(::nodes).filter { it.config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.Off }
                .sortedWith(compareBy({ it.boundsInRoot.top }, { it.boundsInRoot.left }))
        }
        // The lambda above keeps nodes whose toggle state is Off, ordered top to bottom, then left
        // to right, so first() is the leading cell; two of them means both partner cells are
        // shown.
        await({ texts(top).toString() }) { toggles().size == 2 }
        click(top, "Sort")
        await({ texts(top).toString() }) { texts(top).any { it == "Youngest first" } }
        click(top, "Youngest first")
        // The sheet counts as closed when no dialog exists or the latest one is no longer showing;
        // != true holds in both cases.
        await({ "sheet open: ${ShadowDialog.getLatestDialog()?.isShowing}" }) { ShadowDialog.getLatestDialog()?.isShowing != true }
        // The home tab searches again in the background: give the stand-in's answer time to arrive.
        repeat(60) {
            // 60 rounds move the looper clock 3 s (60 × 50 ms) and allow about 1.5 s of real time
            // (60 × 25 ms) for an answer that arrives on another thread.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(25)
        }
        await({ texts(top).toString() }) { toggles().size == 2 }
        Finger.click(toggles().first())
        // Passes only when Rin alone is a favourite at the server, which means her cell led after
        // the re-search; had Mio's cell led, the list would be [Mio].
        await({ "favourites: ${api.state.partners.filter { it.favorite }.map { it.nickname }}, sorted searches: $sortedSearches" }) {
            api.state.partners.filter { it.favorite }.map { it.nickname } == listOf("Rin")
        }
    }

    @Test
    fun aPremiumOnlySortOrderOpensThePremiumPageForAnUnpaidUser() {
        val start = AppStart()
        val launcher = start.launcherIntent()
        start.storeSession(api.state.signIn("Aki", "M", "1994-04-01").apply { adEmailOptInConfirmed = true })
        val search = api.state.master["search_condition"]!!.jsonObject
        api.state.setMaster(JsonObject(api.state.master + ("search_condition" to JsonObject(search + ("sorted_by" to JsonArray(listOf(
            sortOrder(1, "Recommended"), sortOrder(3, "Newest login", premium = true),
        )))))))
        api.state.homePages.clear()
        api.state.homePages += ApiStandIn.HomePage("1", "Search", "search_normal")
        api.state.partners.clear()
        api.state.partners += ApiStandIn.Partner("41", "Mio", "F", 31)
        val top = start.launch(launcher).last().activity
        paceFrames()

        await({ texts(top).toString() }) { texts(top).any { it == "Sort" } }
        click(top, "Sort")
        await({ texts(top).toString() }) { texts(top).any { it == "Newest login" } }
        click(top, "Newest login")
        // peekNextStartedActivity reads Robolectric's record of started intents without consuming
        // it, so the poll can check it again and again.
        await({ "started: ${shadowOf(top).peekNextStartedActivity()}" }) {
            shadowOf(top).peekNextStartedActivity()?.component?.className == PurchaseActivity::class.java.name
        }
        // The purchase page starts while the latest dialog is still showing.
        assertTrue("the sheet stays open", ShadowDialog.getLatestDialog()?.isShowing == true)
    }

    /**
     * Builds one sorted_by entry; its sort value repeats the id.
     */
    private fun sortOrder(id: Int, name: String, premium: Boolean = false) =
        buildJsonObject { put("id", id); put("name", name); put("sort", id); put("is_premium", premium) }

    /**
     * Takes the first node whose text list holds exactly this text, across the activity and any
     * showing dialog, then walks up from that node through its parents to the nearest one with an
     * OnClick action; first() throws if there is no match.
     */
    private fun click(activity: Activity, text: String) {
        val node = roots(activity).flatMap(::nodes).first { n ->
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        }
        Finger.click(generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config })
    }

    /**
     * Every text of every node, in tree order; one node may add several strings.
     */
    private fun texts(activity: Activity): List<String> = roots(activity).flatMap(::nodes)
        .flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /**
     * Preorder: the node first, then each child's subtree in order.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)

    @OptIn(ExperimentalComposeUiApi::class)
    private fun roots(activity: Activity): List<SemanticsNode> {
        fun find(view: View): List<SemanticsNode> = when (view) {
            is ViewRootForTest -> listOf(view.also { it.measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode)
            is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it)) }
            else -> emptyList()
        }
        // A dialog's content sits in its own window, so the latest dialog's decor view is searched
        // too, but only while it shows.
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
        return find(activity.window.decorView) + (dialog?.let(::find) ?: emptyList())
    }

    /**
     * Checks done up to 400 times; each miss moves the looper clock 50 ms and sleeps 20 ms, for at
     * most 20 s of looper time and 8 s of sleep, then one last check fails with shown() in its
     * message.
     */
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
