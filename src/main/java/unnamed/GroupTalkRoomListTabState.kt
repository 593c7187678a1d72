/*
 * Remembers the home tab's group-talk page state (its list's scroll and its pull-to-refresh state), the refresh's
 * positional threshold being the indicator's default, in pixels: with none (0) the indicator's progress is 0/0.
 */
package unnamed

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun rememberGroupTalkRoomListTabState(): GroupTalkPortalScreenState {
    val thresholdPx = with(LocalDensity.current) { PullToRefreshDefaults.PositionalThreshold.toPx() }
    return remember(thresholdPx) { GroupTalkPortalScreenState(pullToRefreshPositionalThresholdPx = thresholdPx) }
}
