// The hidden-messages screen (the settings' hiddenMessagesIntent) on the API stand-in: it lists the
// messages that the user hid, and showing a partner's again after the confirmation takes them out of
// what the server keeps hidden.
package jp.garrator.android.pairs.setting.ui.hiddenmessages

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.SavedStateHandle
import java.lang.reflect.Proxy
import java.time.ZonedDateTime
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import jp.garrator.android.pairs.setting.data.hiddenmessage.HiddenMessageApi
import jp.garrator.android.pairs.setting.data.hiddenmessage.HiddenMessageRemoteDataSource
import jp.garrator.android.pairs.setting.domain.repository.HiddenMessagesRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.api.ApiStandIn
import unnamed.ApiEndpointSetting
import unnamed.CommunityRepository3
import unnamed.EventController
import unnamed.OkHttpClient
import unnamed.PartnerDataSource
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerModel
import unnamed.SessionModule
import unnamed.ViewModelFactory

@RunWith(RobolectricTestRunner::class)
class HiddenMessagesActivityTest {
    private val server = ApiStandIn().start()
    private val app = RuntimeEnvironment.getApplication()
    private val module = SessionModule(ApiEndpointSetting.environments().first())
    private val retrofit = module.provideRetrofit(OkHttpClient())

    @After
    fun stop() {
        server.stop()
    }

    /**
     * Builds a dynamic proxy whose handler throws with the called method's name. Combined with
     * `by` delegation, any member the test does not override fails loudly and names the method the
     * code under test reached for.
     */
    private inline fun <reified T> fake(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> error(method.name) } as T

    /**
     * ViewRootForTest is checked before ViewGroup so a Compose root is read through its semantics
     * tree rather than walked as plain child views. Plain views without Compose contribute
     * nothing.
     */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> nodes(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Flattens the unmerged semantics tree in pre-order: the node itself, then each child's
     * subtree.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)

    /**
     * Joins every Text entry with the default ", " separator. A node with ["Taro"] yields "Taro",
     * and a node with no Text yields "".
     */
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    /**
     * Polls instead of asserting at once, because the list loads through the API asynchronously.
     * It returns the last snapshot even when the condition never held, so callers must assert on
     * it.
     */
    private fun shownWhen(activity: HiddenMessagesActivity, condition: (List<SemanticsNode>) -> Boolean): List<SemanticsNode> {
        val end = System.currentTimeMillis() + 5_000
        var shown = emptyList<SemanticsNode>()
        while (System.currentTimeMillis() < end) {
            // Runs the main-looper tasks queued so far, letting composition and posted results
            // catch up before the tree is read.
            shadowOf(Looper.getMainLooper()).idle()
            shown = nodes(activity.window.decorView)
            if (condition(shown)) break
            Thread.sleep(20)
        }
        return shown
    }

    /**
     * Takes the last clickable node whose own subtree shows exactly the text and invokes its
     * OnClick action directly. It throws when no node matches.
     */
    private fun List<SemanticsNode>.click(text: String) =
        last { node -> node.config.getOrNull(SemanticsActions.OnClick) != null && nodes(node).any { it.text() == text } }
            .config[SemanticsActions.OnClick].action!!.invoke()

    @Test
    fun theListShowsTheHiddenMessagesAndShowingOneAgainReachesTheServer() {
        server.state.signIn("Hanako", "F", "1995-04-01")
        server.state.partners += ApiStandIn.Partner("2", "Taro", "M", 31)
        server.state.hiddenMessages["2"] = ZonedDateTime.now().minusDays(1)
        // Only the two members overridden here work; any other PartnerDataSource call throws
        // through fake().
        val partners = object : PartnerDataSource by fake<PartnerDataSource>() {
            override suspend fun saveAllPartnerModels(partnerModels: List<PartnerModel>) = Unit
            override suspend fun fetchCommunities(userId: String): Result<List<Community>> = Result.success(emptyList())
        }
        val communities = object : CommunityRepository3 by fake<CommunityRepository3>() {
            override suspend fun saveAll(communities: List<Community>) = Unit
        }
        val repository = HiddenMessagesRepository(
            HiddenMessageRemoteDataSource(retrofit.create(HiddenMessageApi::class.java), module.provideExceptionMapper()),
            partners,
            communities,
        )
        // buildActivity creates the activity without running onCreate. The fields set in apply
        // therefore take effect before setup() on the next lines.
        val controller = Robolectric.buildActivity(HiddenMessagesActivity::class.java, HiddenMessagesActivity.createIntent(app))
        controller.get().apply {
            // Every EventController call is swallowed by this handler.
            eventController = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EventController::class.java)) { _, _, _ -> Unit } as EventController
            factory = object : ViewModelFactory<HiddenMessagesViewModel> {
                // The saved-state handle is ignored; each created view model wraps the test
                // repository.
                override fun create(handle: SavedStateHandle) = HiddenMessagesViewModel(repository)
            }
        }
        val activity = controller.setup().get()
        val unhide = app.getString(R.string.unhide)
        val list = shownWhen(activity) { shown -> shown.any { it.text() == "Taro" } }
        assertEquals(true, list.any { it.text() == "Taro" })

        // The first unhide tap opens a confirmation dialog. The looper is idled so it is shown
        // before ShadowDialog looks it up.
        list.click(unhide)
        shadowOf(Looper.getMainLooper()).idle()
        // Confirms in the most recently shown dialog, whose window is searched for the same label.
        nodes(ShadowDialog.getLatestDialog().window!!.decorView).click(unhide)
        shownWhen(activity) { shown -> shown.none { it.text() == "Taro" } }
        // The server's hidden set, seeded with partner "2" above, must now be empty.
        assertEquals(emptySet<String>(), server.state.hiddenMessages.keys)
        controller.pause().stop().destroy()
    }
}
