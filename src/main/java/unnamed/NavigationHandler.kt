package unnamed

import android.content.Context
import android.content.Intent
import androidx.navigation.NavController
import jp.garrator.android.pairs.core.main.navigation.Action
import jp.garrator.android.pairs.core.main.navigation.TopTab

/**
 * Navigation to top tabs.
 */
interface NavigationHandler {
    /**
     * Navigate to a top tab.
     *
     * @param navController The navigation controller to use.
     * @param topTab The top tab to navigate to.
     * @param action An optional action.
     */
    fun navigate(navController: NavController, topTab: TopTab, action: Action?, withBackStack: Boolean)

    /**
     * Creates a new intent for a top tab.
     *
     * @param context The context to use to create the intent.
     * @param topTab The top tab to open.
     * @param action An optional action.
     *
     * @return The resulting [Intent].
     */
    fun createIntent(context: Context, topTab: TopTab, action: Action?): Intent
}
