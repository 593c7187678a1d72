/*
 * Gives navigation handlers default ways to open a top tab. One way builds an Intent for
 * TopActivity. The other navigates a NavController to the directions that TopTabMapper gives for
 * the tab.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptions
import jp.garrator.android.pairs.core.main.navigation.Action
import jp.garrator.android.pairs.core.main.navigation.TopTab
import jp.garrator.android.pairs.top.ui.TopActivity

/**
 * TopTabへの遷移を行う
 */
interface TopTabNavigator : NavigationHandler {

    // region Android 実装

    override fun createIntent(context: Context, tab: TopTab, action: Action?): Intent {
        return TopActivity.createIntent(context, tab, action)
    }

    override fun navigate(
        navController: NavController,
        tab: TopTab,
        action: Action?,
        analyticActionDispatchEnabled: Boolean,
    ) {
        // When analytic dispatch is enabled, the action is left out of the directions.
        val directions = if (analyticActionDispatchEnabled) {
            TopTabMapper.directionsFor(tab)
        } else {
            TopTabMapper.directionsFor(tab, action)
        }
        // A tab with no directions returns without navigating.
        if (directions == null) return

        navController.navigate(
            directions,
            NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setRestoreState(true)
                .setPopUpTo(navController.graph.findStartDestination().id, false, true)
                .build(),
        )
    }

    // endregion
}
