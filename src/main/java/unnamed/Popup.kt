/*
 * One fetched in-app popup: its id (kept as the latest shown popup id once it has been shown),
 * and its bottom sheets, rewards and deep links in the order the server sent them.
 */
package unnamed

import jp.garrator.android.pairs.core.main.popup.value.BottomSheet
import jp.garrator.android.pairs.core.main.popup.value.Reward
import jp.garrator.android.pairs.core.main.popup.value.RunDeeplink

data class Popup(
    val latestPopupId: String,
    val bottomSheets: List<BottomSheet>,
    val rewards: List<Reward>,
    val runDeeplinks: List<RunDeeplink>,
)
