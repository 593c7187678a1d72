/*
 * Navigation arguments of the RealMind setup's selector sheet (the question id, "question_id"), as
 * Safe Args would generate them.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

data class RealMindSetupSelectorBottomSheetDialogArgs(val questionId: Long) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putLong("question_id", questionId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RealMindSetupSelectorBottomSheetDialogArgs =
            RealMindSetupSelectorBottomSheetDialogArgs(bundle.getLong("question_id"))
    }
}
