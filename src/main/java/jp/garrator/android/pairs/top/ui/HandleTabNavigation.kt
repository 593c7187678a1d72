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
    pair: Pair<TopTab?, Action>
) {
    val (tab, action) = pair
    // A null tab returns at once, so neither navigation nor onTabHandled happens.
    val topTab = tab ?: return
    // An unset navigationEnabled value is passed as false.
    activity.getAppRouter().navigate(
        navController = activity.navControllerOf,
        tab = topTab,
        action = action,
        navigationEnabled = activity.topViewModelOf.navigationEnabled.value ?: false
    )
    activity.handleTabFromRequest(topTab)
    // This runs only after navigation and handleTabFromRequest have finished.
    activity.topViewModelOf.onTabHandled()
}
