/*
 * Represents whether a campaign is hidden, or shown together with its Campaign.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.Campaign

sealed class ShowState {
    object Hidden : ShowState()
    data class Show(val campaign: Campaign) : ShowState()
}
