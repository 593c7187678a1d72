/*
 * Updates the badge of every tab on the activity from one badges state.
 */
package jp.garrator.android.pairs.top.ui

import jp.garrator.android.pairs.core.main.navigation.TopTab
import unnamed.BadgesUiState

suspend fun handleBadgesState(
    activity: TopActivity,
    uiState: BadgesUiState
) {
    // Every TopTab entry is visited, including tabs that have no entry in badgesByTab.
    TopTab.entries.forEach { tab ->
        activity.updateTabBadgeFrom(tab, uiState.badgesByTab[tab])
    }
}
