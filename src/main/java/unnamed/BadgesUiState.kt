/*
 * The badge that each top tab shows; a tab with no entry shows none.
 */
package unnamed

import jp.garrator.android.pairs.core.main.navigation.TopTab
import jp.garrator.android.pairs.top.ui.TopState
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf

data class BadgesUiState(
    val badgesByTab: ImmutableMap<TopTab, TopState> = persistentMapOf(),
)
