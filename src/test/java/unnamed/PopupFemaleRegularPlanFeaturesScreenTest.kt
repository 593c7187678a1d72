// The female regular plan's features popup, as PopupFemaleRegularPlanFeaturesDialog shows it: the title, the
// description under the plan's feature icons, and the submit button that hands its click to the caller.
package unnamed

import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PopupFemaleRegularPlanFeaturesScreenTest {

    @Test
    fun showsTheFeaturesAndHandsTheSubmitClickOn() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var submitted = 0
        // A ComposeView as the content view hosts the screen. Submit clicks are counted, and close
        // clicks are ignored.
        activity.setContentView(ComposeView(activity).apply {
            setContent { PopupFemaleRegularPlanFeaturesScreen(onClickSubmit = { submitted++ }, onClickClose = {}) }
        })
        // Idling the main looper lets the first composition run before the semantics tree is read.
        shadowOf(Looper.getMainLooper()).idle()

        val root = composeRoot(activity.window.decorView)
        // Texts are compared with the app's string resources, so the check follows whatever the
        // resources say.
        val submit = activity.getString(StringIds.submitButton)
        assertTrue(texts(root).containsAll(listOf(activity.getString(StringIds.featuresTitle),
            activity.getString(StringIds.featuresDescription), submit)))
        // find() tries children before the node itself, so the innermost node that has the submit
        // text and a click action is the one clicked.
        find(root) { submit in texts(it) && SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(1, submitted)
    }

    /**
     * Returns the root of the first Compose view root in depth-first order. runCatching turns a
     * branch without Compose content into null so the search moves on, and the view that is
     * searched fails if no child has Compose content.
     */
    private fun composeRoot(view: View): SemanticsNode = when (view) {
        is ViewRootForTest -> view.semanticsOwner.rootSemanticsNode
        is ViewGroup -> (0 until view.childCount).firstNotNullOf { runCatching { composeRoot(view.getChildAt(it)) }.getOrNull() }
        else -> error("no Compose content")
    }

    /**
     * Collects the node's own text and then all of its descendants' text, depth-first, so a
     * container matches any text inside it.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)

    /**
     * Searches depth-first with descendants first, so an outer node matches only when none of its
     * children do. It fails with an error when nothing in the tree matches.
     */
    private fun find(node: SemanticsNode, test: (SemanticsNode) -> Boolean): SemanticsNode =
        node.children.firstNotNullOfOrNull { runCatching { find(it, test) }.getOrNull() }
            ?: node.takeIf(test) ?: error("no such node")
}
