// The RealMind setup's jobs as the app opens it (HostedPairs, the API stand-in), signed in with the tutorial seen: a
// link tapped outside the app (open_real_mind_setup, through the gateway's IntentStackHandler) opens the setup on the
// server's questions. A saved answer reset in the selector's reset confirmation leaves a change, so the close button
// asks to discard it, and discarding ends the setup with the server's answers untouched; the opinion card opens the
// opinion box, whose text sent reaches the server. A chat with a partner who shares an answer offers the match
// content, which shows the answer that both chose.
package jp.garrator.android.pairs.realmind

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.time.Duration
import java.util.TimeZone
import java.time.ZonedDateTime
import androidx.appcompat.app.AppCompatActivity
import jp.garrator.android.pairs.AppStart
import jp.garrator.android.pairs.Finger
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.HostedPairs
import jp.garrator.android.pairs.application.Pairs
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.realmind.ui.setup.RealMindSetupActivity
import jp.garrator.android.pairs.setting.ui.ComposeNodes
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import org.junit.After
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
import org.robolectric.shadows.ShadowDialog
import standin.api.ApiStandIn
import standin.api.RealMind
import unnamed.PairsIntentRouter
import unnamed.findNavController

@RunWith(RobolectricTestRunner::class)
@Config(application = HostedPairs::class, qualifiers = "w411dp-h2000dp")
class RealMindFromStartTest {
    private val start = AppStart()
    private val app = RuntimeEnvironment.getApplication() as Pairs

    private fun openSetup(): Activity {
        start.storeSession(api.state.signIn("Aki", "M", "1994-04-01").apply { adEmailOptInConfirmed = true })
        api.state.lastLoginBonusDate = java.time.LocalDate.now()
        runBlocking { app.getSessionVolatilePreference().putValueSuspend(SessionVolatilePreferenceType.Target.HasShownRealMindTutorial, true) }
        api.state.realMind.questions += RealMind.Question(1, "Weekend", "How do you spend your weekend?", 2, mapOf(11L to "Hiking", 12L to "Cafes"))
        api.state.realMind.questions += RealMind.Question(2, "Pets", "Which pets do you like?", 1, mapOf(21L to "Cats", 22L to "Dogs"))
        val setup = start.launch(start.linkIntent("https://app.example/open_real_mind_setup")).last().activity
        assertEquals(RealMindSetupActivity::class.java, setup.javaClass)
        await({ texts(setup).toString() }) { texts(setup).containsAll(listOf("Weekend", "Pets")) }
        return setup
    }

    @After
    fun clearServer() {
        ShadowChoreographer.setPaused(false)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1))
        api.state.realMind.questions.clear()
        api.state.realMind.meAnswers.clear()
        api.state.realMind.opinions.clear()
        api.state.realMind.partnerAnswers.clear()
        api.state.partners.clear()
    }

    @Test
    fun aResetAnswerAsksToDiscardOnCloseAndDiscardingEndsTheSetup() {
        api.state.realMind.meAnswers[1] = listOf(11)
        val setup = openSetup()
        click(setup, "Weekend")
        click(setup, "Legacy text button label")
        click(setup, "Mind setup go reset")
        // The confirmation and the sheet under it close; the setup's page shows alone.
        await({ texts(setup).toString() }) { ShadowDialog.getShownDialogs().none(Dialog::isShowing) }
        // The close button: the clickable square with no text at the screen's top start (the help button is at its end).
        await {
            val close = nodes(setup).flatMap { root ->
                all(root) { it.config.getOrNull(SemanticsActions.OnClick) != null && ComposeNodes.texts(it).isEmpty() && it.size.width == it.size.height }
            }.minByOrNull { it.boundsInRoot.top + it.boundsInRoot.left }
            close?.let(Finger::click)
            close != null
        }
        click(setup, "Mind setup discard and exit")
        await { setup.isFinishing }
        assertEquals(mapOf(1L to listOf(11L)), api.state.realMind.meAnswers.toMap())
    }

    // The opinion card: the list's last item, clickable, wide, with no text. Away from the list's centre a tap overlay
    // only scrolls it there; tapped again, the card opens the opinion box, whose text field is given the opinion.
    private fun writeOpinion(setup: Activity, text: String) {
        var field: SemanticsNode? = null
        var tries = 0
        await({ texts(setup).toString() }) {
            field = nodes(setup).firstNotNullOfOrNull { root -> ComposeNodes.find(root) { it.config.getOrNull(SemanticsActions.SetText) != null } }
            if (field == null && tries++ % 10 == 0) {
                nodes(setup).flatMap { root ->
                    all(root) { it.config.getOrNull(SemanticsActions.OnClick) != null && ComposeNodes.texts(it).isEmpty() && it.size.width > it.size.height }
                }.maxByOrNull { it.boundsInRoot.top }?.let(Finger::click)
            }
            field != null
        }
        field!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    }

    @Test
    fun anOpinionSentFromTheOpinionBoxReachesTheServer() {
        val setup = openSetup()
        writeOpinion(setup, "More questions on travel")
        click(setup, "Opinion box item button click to submit response text")
        await { api.state.realMind.opinions.isNotEmpty() }
        assertEquals(listOf("More questions on travel"), api.state.realMind.opinions)
    }

    @Test
    fun anOpinionThatFailsToSendShowsTheGeneralError() {
        val setup = openSetup()
        writeOpinion(setup, "More questions on travel")
        // The server goes away before the send (it comes back on the same port for the next test).
        val port = java.net.URI(api.baseUrl).port
        api.stop()
        try {
            click(setup, "Opinion box item button click to submit response text")
            await({ texts(setup).toString() }) { "General error title" in texts(setup) }
            // The opinion box's own error destination shows it.
            assertEquals(R.id.real_mind_opinion_box_error, (setup as AppCompatActivity).findNavController(setup.requireViewById<androidx.fragment.app.FragmentContainerView>(R.id.container)).currentDestination?.id)
        } finally {
            api = ApiStandIn(port).start()
        }
    }

    @Test
    fun aChatWithAPartnerSharingAnAnswerShowsTheSharedAnswer() {
        start.storeSession(api.state.signIn("Aki", "F", "1995-04-01").apply { adEmailOptInConfirmed = true })
        api.state.partners += ApiStandIn.Partner("42", "Ren", "M", 31, like = JsonObject(emptyMap()), likedAt = ZonedDateTime.now(), likedMeAt = ZonedDateTime.now())
        api.state.realMind.questions += RealMind.Question(1, "Weekend", "How do you spend your weekend?", 2, mapOf(11L to "Hiking", 12L to "Cafes"))
        api.state.realMind.meAnswers[1] = listOf(11, 12)
        api.state.realMind.partnerAnswers["42"] = mapOf(1L to listOf(11L))
        val chat = start.launch(PairsIntentRouter(app).buildUrlIntent(app, "42")).last().activity
        click(chat, "Real mind match button")
        await({ texts(chat).toString() }) { "Hiking" in texts(chat) }
        assertTrue(texts(chat).toString(), "Cafes" !in texts(chat))
    }

    // The activity's window and each dialog shown over it (the sheets and confirmations).
    private fun nodes(activity: Activity): List<SemanticsNode> =
        roots(activity.window.decorView) + ShadowDialog.getShownDialogs().filter(Dialog::isShowing).flatMap { roots(it.window!!.decorView) }

    private fun texts(activity: Activity) = nodes(activity).flatMap(ComposeNodes::texts)

    private fun click(activity: Activity, text: String) {
        var node: SemanticsNode? = null
        await({ "no enabled $text in " + texts(activity) }) {
            node = nodes(activity).firstNotNullOfOrNull { root ->
                deepest(root) { it.config.getOrNull(SemanticsActions.OnClick) != null && text in ComposeNodes.texts(it) }
            }
            node != null && SemanticsProperties.Disabled !in node!!.config
        }
        Finger.click(node!!)
    }

    // The innermost match: a button, not the clickable panel around it.
    private fun deepest(node: SemanticsNode, match: (SemanticsNode) -> Boolean): SemanticsNode? =
        node.children.firstNotNullOfOrNull { deepest(it, match) } ?: node.takeIf(match)

    private fun all(node: SemanticsNode, match: (SemanticsNode) -> Boolean): List<SemanticsNode> =
        listOfNotNull(node.takeIf(match)) + node.children.flatMap { all(it, match) }

    // Compose lays out content that came after its first layout only when it draws, which a window here never does.
    @OptIn(ExperimentalComposeUiApi::class)
    private fun roots(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> listOf(view.also { it.measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun await(shown: () -> String = { "" }, done: () -> Boolean) {
        // The screens' endless animations: a frame each 16 ms of the looper's clock, as on a device.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val deadline = System.nanoTime() + Duration.ofSeconds(30).toNanos()
        while (System.nanoTime() < deadline) {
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
            // A device in Japan, whose region offers the prompts.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
            api = ApiStandIn().start()
        }

        @JvmStatic
        @AfterClass
        fun stop() {
            api.stop()
            TimeZone.setDefault(null)
        }
    }
}
