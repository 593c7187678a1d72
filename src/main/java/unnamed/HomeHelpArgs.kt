/*
 * The home help sheet's navigation arguments (HomeHelpBottomSheetDialog reads them with navArgs), in
 * the form that Navigation's Safe Args gives them: the title and description under the keys
 * "title" and "description", as the help action (HelpActions.createOpenHelp) writes them.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

data class HomeHelpArgs(val title: String, val description: String) : NavArgs {
    companion object {
        // Throws IllegalArgumentException where either key is missing, as Safe Args' fromBundle does.
        @JvmStatic
        fun fromBundle(bundle: Bundle): HomeHelpArgs = HomeHelpArgs(
            requireNotNull(bundle.getString("title")) { "Required argument \"title\" is missing" },
            requireNotNull(bundle.getString("description")) { "Required argument \"description\" is missing" },
        )
    }
}
