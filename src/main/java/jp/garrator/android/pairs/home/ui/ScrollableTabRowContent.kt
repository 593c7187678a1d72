/*
 * Inside a ScrollableTabRowScope, calls rememberPlatformTabIndicator with the stored tab index and
 * 2.dp.
 */
package jp.garrator.android.pairs.home.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import unnamed.ScrollableTabRowScope

private class ScrollableTabRowContent(
    private val index: Int,
) {

    @Composable
    fun ScrollableTabRowScope.drawScrollableTabRow() {
        rememberPlatformTabIndicator(index, 2.dp)
    }
}
