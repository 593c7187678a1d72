// The reward popup: RewardFragment shows the server's reward, and its button opens the button's deep link,
// which goes to the gateway with the link's screen target.
package jp.garrator.android.pairs.popup.presentation

import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import android.view.View
import android.view.ViewGroup
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.LaunchFrom
import jp.garrator.android.pairs.core.main.legacy.android.value.deeplink.DeepLinkAction
import jp.garrator.android.pairs.core.main.popup.value.PopupButton
import jp.garrator.android.pairs.core.main.popup.value.PopupImage
import jp.garrator.android.pairs.core.main.popup.value.Reward
import jp.garrator.android.pairs.gateway.GatewayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DeepLinkHandler2
import unnamed.EventController
import io.reactivex.Completable

/**
 * Drives RewardFragment inside a real FragmentActivity, then reads the composed UI through the
 * Compose semantics tree.
 */
@RunWith(RobolectricTestRunner::class)
class RewardFragmentTest {
    private val logged = mutableListOf<EventParameter>()
    /**
     * Records every event handled, so the test can check the screen event and the tap event in
     * order.
     */
    private val analytics = object : EventController {
        override val state: Completable = Completable.complete()
        override fun initialize() = Unit
        override fun release() = Unit
        override fun handleEvent(event: EventParameter) { logged += event }
        override fun write() = Unit
    }

    @Test
    fun aRewardIsShownAndItsButtonOpensItsDeepLink() {
        // setup() takes the activity through create, start and resume, so the fragment added below
        // reaches the resumed state.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var clicked = false
        // This reward has no subtype info (the last argument is null).
        val reward = Reward(
            1, "uuid-1", "login_bonus", false, "You got 5 likes",
            PopupButton("See messages", "exampleapp://open_communication_tab"),
            PopupImage("https://example.invalid/reward.png", 300, 200), null,
        )
        // The lambda sets clicked, and the test checks it after the tap.
        val fragment = RewardFragment.newInstance(false, reward) { clicked = true } as RewardFragment
        // The view model factory and the deep-link handler are injected before the transaction,
        // because commitNow runs the fragment's lifecycle at once.
        RewardFragmentInjector.injectViewModelFactory(fragment, object : RewardViewModel.Factory {
            override fun create2(handle: SavedStateHandle) = RewardViewModel(handle, analytics)
        })
        RewardFragmentInjector.injectRepository(fragment, DeepLinkHandler2())
        fragment.analyticsLogHandler = analytics
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        // The search goes depth-first to the first ViewRootForTest below the fragment's view.
        val root = composeRoot(fragment.requireView())
        assertTrue(texts(root).containsAll(listOf("You got 5 likes", "See messages")))
        // Showing the reward logs exactly one RewardBanner screen event.
        assertTrue(logged.single() is EventParameter.ScreenEventParameter.RewardBanner)

        // find prefers the deepest match, so this returns the clickable node carrying the label
        // rather than an ancestor whose subtree also holds that text.
        val button = find(root) { "See messages" in texts(it) && SemanticsActions.OnClick in it.config }
        button.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()

        // Tapping both calls the fragment's callback and logs a RewardBanner tap after the screen
        // event.
        assertTrue(clicked)
        assertTrue(logged.last() is EventParameter.TapEventParameter.RewardBanner)
        // The deep link starts GatewayActivity, carrying under GatewayActivity.key the LaunchFrom
        // value of the message tab's remote action.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(GatewayActivity::class.java.name, opened.component?.className)
        assertEquals(
            DeepLinkAction.PlainTarget.MessageTab.remoteAction,
            opened.getParcelableExtra(GatewayActivity.key, LaunchFrom::class.java),
        )
    }

    /**
     * Uses rootSemanticsNode (the merged tree), so a button's label text is merged into the button
     * node. Subtrees without Compose throw and are skipped via runCatching, and firstNotNullOf
     * throws if no child yields a root.
     */
    private fun composeRoot(view: View): SemanticsNode = when (view) {
        is ViewRootForTest -> view.semanticsOwner.rootSemanticsNode
        is ViewGroup -> (0 until view.childCount).firstNotNullOf { runCatching { composeRoot(view.getChildAt(it)) }.getOrNull() }
        else -> error("no Compose content")
    }

    /**
     * Collects the node's own texts first, then each child's, depth-first.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)

    /**
     * Children are searched before the node itself, so the deepest matching node wins. It throws
     * "no such node" when nothing in the subtree matches.
     */
    private fun find(node: SemanticsNode, test: (SemanticsNode) -> Boolean): SemanticsNode =
        node.children.firstNotNullOfOrNull { runCatching { find(it, test) }.getOrNull() }
            ?: node.takeIf(test) ?: error("no such node")
}
