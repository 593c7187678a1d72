/*
 * Builds survey UI: an Intent for a given Context, a plain b_2 bottom sheet, and one made from a
 * matched survey list.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as b_2
import jp.garrator.android.pairs.core.main.ui.model.RealMindMatchedSurveyList

interface SurveySheetFactory {
    fun createIntent2(context: Context): Intent

    fun createBottomSheet(): b_2

    fun createMatchedSurveyBottomSheet(matchedSurveyList: RealMindMatchedSurveyList): b_2

    /** The RealMind match count's guide sheet (a card's match count label opens it). */
    fun createDialog(): b_2
}
