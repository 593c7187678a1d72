// The OK-to-date tutorial sheet that the chat opens (OkToDateTutorialBottomSheetFragment): its
// finish button closes the sheet and tells the chat, under the sheet's class name, that the user
// went through it (true), which the chat answers by opening the OK-to-date setting.
package unnamed

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import jp.garrator.android.pairs.setting.ui.ComposeNodes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OkToDateTutorialBottomSheetFragmentTest {
    /**
     * Walks the views depth-first and returns the unmerged semantics root of the first Compose
     * view root it finds, or null if there is none.
     */
    private fun root(view: View): SemanticsNode? = when (view) {
        is ViewRootForTest -> view.semanticsOwner.unmergedRootSemanticsNode
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { root(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun theFinishButtonClosesTheSheetAndTellsTheChat() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val results = mutableListOf<Boolean>()
        // The listener is keyed by the sheet's class name and tied to the activity's lifecycle. It
        // is registered before the sheet is shown so that the result cannot arrive unheard, and it
        // reads the boolean under the sheet's bundle key.
        activity.supportFragmentManager.setFragmentResultListener(OkToDateTutorialBottomSheetFragment::class.java.name, activity) { _, bundle ->
            results += bundle.getBoolean("ok_to_date_tutorials_bundle_key")
        }
        val sheet = OkToDateTutorialBottomSheetFragment.newInstance()
        // show() only commits a fragment transaction, so the looper must be idled before the
        // dialog and its Compose content exist.
        sheet.show(activity.supportFragmentManager, "tutorial")
        shadowOf(Looper.getMainLooper()).idle()

        // The sheet lives in its own dialog window, so the search starts at that window's
        // decorView and not at the activity's views. The matching node must both be clickable and
        // contain the button label.
        ComposeNodes.find(root(sheet.requireDialog().window!!.decorView)!!) {
            it.config.getOrNull(SemanticsActions.OnClick) != null && ComposeNodes.texts(it).contains("Text button label")
        }!!.config[SemanticsActions.OnClick].action!!.invoke()
        // A second idle delivers the fragment result and carries out the dismissal that the click
        // started.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(true), results)
        // Accepts the sheet either while it is still being removed or once the fragment manager no
        // longer has it under its tag.
        assertTrue(sheet.isRemoving || activity.supportFragmentManager.findFragmentByTag("tutorial") == null)
    }
}
