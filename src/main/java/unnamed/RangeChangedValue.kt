/*
 * The lower and upper bounds of a desired-profile range after one end was picked, as RangeNeighbor
 * works them out for the range setting screen.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfileDataItem

data class RangeChangedValue(
    val lower: DesiredProfileDataItem.Range,
    val higher: DesiredProfileDataItem.Range,
)
