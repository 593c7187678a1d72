/*
 * Navigation arguments of the RealMind setup's reset confirmation: the question whose answers are reset
 * ("question_id", which the selector's SelectorNavDirections.toResetAction passes), as Safe Args would generate them.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

data class RealMindSetupConfirmResetDialogArgs(val selection: Long) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RealMindSetupConfirmResetDialogArgs =
            RealMindSetupConfirmResetDialogArgs(bundle.getLong("question_id"))
    }
}
