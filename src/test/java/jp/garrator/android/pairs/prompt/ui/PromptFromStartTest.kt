// The prompts' jobs as the app opens them (HostedPairs, the API stand-in), signed in, each from a link tapped outside
// the app (the gateway's IntentStackHandler opens the top screen, then the prompt screen): the swipe lists the
// partners' answers to a theme, and a partner's icon tapped claps the answer on the server; my answers' page lists
// the themes not answered, one tapped opens the answer screen whose post reaches the server; on the answered tab an
// answer tapped and confirmed in its dialog is deleted on the server.
package jp.garrator.android.pairs.prompt.ui

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import java.time.Duration
import java.util.TimeZone
import jp.garrator.android.pairs.AppStart
import jp.garrator.android.pairs.Finger
import jp.garrator.android.pairs.HostedPairs
import jp.garrator.android.pairs.prompt.ui.mypage.PromptMyPageActivity
import jp.garrator.android.pairs.prompt.ui.mypage.PromptMyPageDeleteAnswerDialog
import jp.garrator.android.pairs.prompt.ui.post.create.PromptPostCreateActivity
import jp.garrator.android.pairs.prompt.ui.swipe.PromptSwipeActivity
import jp.garrator.android.pairs.setting.ui.ComposeNodes
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import standin.api.ApiStandIn
import standin.api.PromptThemes

/**
 * Runs with HostedPairs as the application, on a screen 411 dp wide and 2000 dp tall.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostedPairs::class, qualifiers = "w411dp-h2000dp")
class PromptFromStartTest {
    /**
     * Stores the session and launches the link intents for each test.
     */
    private val start = AppStart()

    /**
     * Stores a session for Hanako with the ad email opt-in confirmed, sets the last login bonus
     * date to today, and adds themes 11 and 12. It then launches the link and returns the last
     * activity it opened. Tests add their own data before calling this.
     */
    private fun openSignedIn(link: String): Activity {
        start.storeSession(api.state.signIn("Hanako", "F", "1995-04-01").apply { adEmailOptInConfirmed = true })
        api.state.lastLoginBonusDate = java.time.LocalDate.now()
        api.state.prompts.themes += PromptThemes.Theme(11, "A perfect holiday", feelingType = "thoughts")
        api.state.prompts.themes += PromptThemes.Theme(12, "Favourite food")
        return start.launch(start.linkIntent(link)).last().activity
    }

    /**
     * api is shared by every test in the class, so the prompt lists are cleared here. The
     * choreographer, which await() pauses at 16 ms frames, is returned to running 1 ms frames.
     */
    @After
    fun clearServer() {
        ShadowChoreographer.setPaused(false)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1))
        api.state.prompts.themes.clear()
        api.state.prompts.answers.clear()
        api.state.prompts.partnerAnswers.clear()
    }

    @Test
    fun theSwipeListsThePartnersAnswersAndAnIconTappedClapsOnTheServer() {
        // Partner answer 501 is for theme 11, by Taro (id 41, age 31). Its clapped flag is what
        // the test waits to see change.
        api.state.prompts.partnerAnswers += PromptThemes.PartnerAnswer(501, 11, "A day by the sea", "41", "Taro", 31)
        // The master's residence states, which name the partner's (Tokyo, 13).
        val profile = api.state.master["profile"]!!.jsonObject
        // The master's profile object is rebuilt with a residence_state list holding only Tokyo
        // (id 13). Using + on the map keeps the other keys and replaces residence_state.
        val tokyo = buildJsonObject { put("id", 13); put("name", "Tokyo"); put("sort", 1); put("country_id", 1) }
        api.state.setMaster(JsonObject(api.state.master + ("profile" to JsonObject(profile + ("residence_state" to JsonArray(listOf(tokyo)))))))
        val swipe = openSignedIn("https://app.example/open_prompt_swipe?theme_id=11")
        assertEquals(PromptSwipeActivity::class.java, swipe.javaClass)
        await({ texts(swipe).toString() }) { texts(swipe).containsAll(listOf("A day by the sea", "Taro")) }

        // The partner's hidden icon: clickable, square, with no text of its own.
        val icon = roots(swipe.window.decorView).firstNotNullOfOrNull { root ->
            ComposeNodes.find(root) {
                it.config.getOrNull(SemanticsActions.OnClick) != null && ComposeNodes.texts(it).isEmpty() && it.size.width == it.size.height
            }
        }!!
        Finger.click(icon)
        // Passes only once the server marks the single partner answer as clapped.
        await { api.state.prompts.partnerAnswers.single().clapped }
    }

    @Test
    fun aThemeNotAnsweredOnMyAnswersPageOpensTheAnswerScreenWhosePostReachesTheServer() {
        val page = openSignedIn("https://app.example/open_prompt_question_and_answer_list")
        assertEquals(PromptMyPageActivity::class.java, page.javaClass)
        click(page, "A perfect holiday")
        // Pulls started intents from the page's shadow until one targets PromptPostCreateActivity,
        // skipping any others. The sequence ends at null, and first() then throws if no such
        // intent was found.
        val opened = generateSequence { shadowOf(page).nextStartedActivity }.first { it.component?.className == PromptPostCreateActivity::class.java.name }

        // Robolectric only records started intents, so the answer screen is built and set up here
        // from the intent that was captured.
        val post = Robolectric.buildActivity(PromptPostCreateActivity::class.java, opened).setup().get()
        var field: SemanticsNode? = null
        await({ texts(post).toString() }) {
            field = roots(post.window.decorView).firstNotNullOfOrNull { root -> ComposeNodes.find(root) { it.config.getOrNull(SemanticsActions.SetText) != null } }
            field != null
        }
        // Types the answer through SetText. The 200 ms of looper time lets the typed state settle
        // before the submit button is looked up.
        field!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("A long walk"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        click(post, "Prompt post submit")
        await { api.state.prompts.answers.isNotEmpty() }
        // The server stores the theme id as a Long, so the expected pair uses 11L.
        assertEquals(listOf(11L to "A long walk"), api.state.prompts.answers.map { it.themeId to it.text })
    }

    @Test
    fun anAnswerConfirmedOnTheAnsweredTabIsDeletedOnTheServer() {
        // Adds answer 5, for theme 12, with review status 1, so it appears on the answered tab.
        api.state.prompts.answers += PromptThemes.Answer(5, 12, "Sushi", reviewStatus = 1)
        val page = openSignedIn("https://app.example/open_prompt_question_and_answer_list")
        click(page, "Answered tab label")
        click(page, "Sushi")
        var dialog: PromptMyPageDeleteAnswerDialog? = null
        await {
            // Searched again on every round, because the dialog fragment and its window appear
            // only after the tap has been processed.
            dialog = (page as PromptMyPageActivity).supportFragmentManager.let(::deleteDialog)
            dialog?.dialog?.window != null
        }
        click(dialog!!.requireDialog().window!!.decorView, "Prompt delete answer confirm")
        await { api.state.prompts.answers.isEmpty() }
    }

    /**
     * Checks each fragment, then its child fragments recursively, and returns the first delete
     * dialog it finds, or null.
     */
    private fun deleteDialog(manager: FragmentManager): PromptMyPageDeleteAnswerDialog? = manager.fragments.firstNotNullOfOrNull { f: Fragment ->
        f as? PromptMyPageDeleteAnswerDialog ?: deleteDialog(f.childFragmentManager)
    }

    private fun texts(activity: Activity) = roots(activity.window.decorView).flatMap(ComposeNodes::texts)

    private fun click(activity: Activity, text: String) = click(activity.window.decorView, text)

    /**
     * Retries until a clickable node whose subtree texts contain the given text appears, then taps
     * it with Finger. If it times out, the failure message lists every text that was seen.
     */
    private fun click(view: View, text: String) {
        var node: SemanticsNode? = null
        await({ "no $text in " + roots(view).flatMap(ComposeNodes::texts) }) {
            node = roots(view).firstNotNullOfOrNull { root ->
                ComposeNodes.find(root) { it.config.getOrNull(SemanticsActions.OnClick) != null && text in ComposeNodes.texts(it) }
            }
            node != null
        }
        Finger.click(node!!)
    }

    /**
     * Collects the unmerged semantics root of each compose host under the view, without flattening
     * the roots.
     */
    private fun roots(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> listOf(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Runs up to 400 rounds, each advancing the looper by 50 ms and then sleeping 20 ms. That is
     * about 20 s of looper time and at least 8 s of wall time. It returns as soon as done() is
     * true.
     */
    private fun await(shown: () -> String = { "" }, done: () -> Boolean) {
        // The screens' endless animations: a frame each 16 ms of the looper's clock, as on a device.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        repeat(400) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        // A final check after the last round. If done() is still false, the assertion fails with
        // the message from shown().
        assertTrue(shown(), done())
    }

    companion object {
        /**
         * One server shared by the whole class. It is started before the first test and stopped
         * after the last.
         */
        lateinit var api: ApiStandIn

        @JvmStatic
        @BeforeClass
        fun start() {
            // A device in Japan, whose region offers the prompts.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
            // The time zone is set first, before the server starts.
            api = ApiStandIn().start()
        }

        @JvmStatic
        @AfterClass
        fun stop() {
            api.stop()
            // Setting null returns the default time zone to the system's own.
            TimeZone.setDefault(null)
        }
    }
}
