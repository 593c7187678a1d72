// The single verification (the app router's buildSingleVerificationIntent): it opens on its explanation
// under its toolbar, and the "what is" link opens the sheet that tells what single verification is.
package jp.garrator.android.pairs.committed_option

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import java.lang.reflect.Proxy
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.committed_option.single_verification.presentation.SingleVerificationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.EventController

/**
 * Runs under Robolectric, which drives the activity's lifecycle, its navigation host and its
 * Compose content on the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class SingleVerificationActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Gathers every semantics node under each Compose root found in the view tree.
     */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> nodes(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Pre-order: a node comes before all of its descendants.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)

    /**
     * Joins the node's own text entries with the default ", " separator; a node without text gives
     * an empty string.
     */
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    @Test
    fun itOpensOnTheExplanationWhoseLinkTellsWhatSingleVerificationIs() {
        // The controller is built without creating the activity, so eventController can be
        // injected first.
        val controller = Robolectric.buildActivity(SingleVerificationActivity::class.java, SingleVerificationActivity.createIntent(app))
        // Set on the unstarted activity, so the field is in place when setup runs onCreate.
        controller.get().eventController =
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EventController::class.java)) { _, _, _ -> Unit } as EventController
        val activity = controller.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // A single snapshot of the nodes; the click later on does not refresh it.
        val shown = nodes(activity.window.decorView)
        assertTrue(shown.any { it.text() == app.getString(R.string.single_verification_explanation_description) })

        val link = app.getString(R.string.single_verification_what_is)
        // Pre-order puts ancestors first, so the first match is the outermost clickable node whose
        // subtree shows the link.
        shown.first { node -> node.config.getOrNull(SemanticsActions.OnClick) != null && nodes(node).any { it.text() == link } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Idling lets the navigation to the sheet complete before its destination is read.
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        assertEquals(R.id.whatIsSingleVerificationDialogFragment, host.navController.currentDestination!!.id)
        // Taking the activity through pause, stop and destroy ends its lifecycle after the checks.
        controller.pause().stop().destroy()
    }
}
