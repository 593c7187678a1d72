// The RealMind matched survey sheet (opened from a chat's match content button) shows the surveys
// that it is given: each question and its answers.
package jp.garrator.android.pairs.realmind

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import jp.garrator.android.pairs.core.main.ui.model.RealMindMatchedSurveyList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.RealMindMatchedSurveyListBottomSheetDialog

/**
 * The sheet is tested alone on a bare FragmentActivity, fed a RealMindMatchedSurveyList built in
 * the test; no server is involved.
 */
@RunWith(RobolectricTestRunner::class)
class RealMindMatchedSurveySheetTest {

    @Test
    fun theSheetShowsEachSurveysQuestionAndAnswers() {
        // A FragmentActivity supplies the supportFragmentManager that show() needs.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val surveys = RealMindMatchedSurveyList(
            listOf(
                RealMindMatchedSurveyList.Survey("Weekend plans?", listOf("Hiking", "Cafes")),
                RealMindMatchedSurveyList.Survey("Pets?", listOf("Cats")),
            )
        )
        val sheet = RealMindMatchedSurveyListBottomSheetDialog.newInstance(surveys)
        sheet.show(activity.supportFragmentManager, "surveys")
        // Idling runs the fragment transaction and the sheet's composition before its texts are
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        // Each survey's question comes before its answers, in list order, which is the pre-order
        // walk that texts() produces.
        assertEquals(
            listOf("Weekend plans?", "Hiking", "Cafes", "Pets?", "Cats"),
            texts(sheet.requireDialog().window!!.decorView),
        )
    }

    /**
     * Walks the view tree. At a ViewRootForTest it switches to that root's unmerged semantics,
     * which keeps every text on its own node; any other leaf view adds nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is ViewRootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The node's own Text values come before its children's, giving a depth-first, pre-order list.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
}
