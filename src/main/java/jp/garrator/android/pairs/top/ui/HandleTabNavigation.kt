/*
 * Sends a requested tab and action through the app router, then lets the activity and the view
 * model react.
 */
package jp.garrator.android.pairs.top.ui

import androidx.navigation.NavController
import jp.garrator.android.pairs.core.main.navigation.Action
import jp.garrator.android.pairs.core.main.navigation.TopTab

suspend fun handleTabNavigation(
    activity: TopActivity,
    pair: Pair<TopTab?, Action?>
) {
    val (tab, action) = pair
    // A null tab returns at once, so neither navigation nor clearNavigation happens.
    val topTab = tab ?: return
    // An unset rest mode value is passed as false.
    activity.appRouter.navigate(
        activity.navController,
        topTab,
        action,
        activity.topViewModel.restModeState.value ?: false
    )
    activity.handleTab(topTab)
    // This runs only after navigation and handleTab have finished.
    activity.topViewModel.clearNavigation()
}
