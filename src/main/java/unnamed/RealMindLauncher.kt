/*
 * Supplies default factories for the matched survey list sheet, the match count guide sheet and
 * the setup screen intent by delegating to each screen's own newInstance or createIntent, so
 * implementers get all three without writing them.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import jp.garrator.android.pairs.core.main.ui.model.RealMindMatchedSurveyList
import jp.garrator.android.pairs.realmind.ui.matchcountguide.RealMindMatchCountGuideBottomSheetDialog
import jp.garrator.android.pairs.realmind.ui.setup.RealMindSetupActivity

interface RealMindLauncher : SurveySheetFactory {
    override fun createMatchedSurveyBottomSheet(content: RealMindMatchedSurveyList): BottomSheetDialogFragment =
        RealMindMatchedSurveyListBottomSheetDialog.newInstance(content)

    override fun createBottomSheet(): BottomSheetDialogFragment =
        RealMindMatchCountGuideBottomSheetDialog.newInstance()

    override fun createDialog(): BottomSheetDialogFragment =
        RealMindMatchCountGuideBottomSheetDialog.newInstance()

    override fun createIntent2(context: Context): Intent =
        RealMindSetupActivity.newIntent(context)
}
