/*
 * Holds two DesiredProfileDataItem.Range values, lower and higher, as one value.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfileDataItem

data class RangeItemChangedValue(
    val lower: DesiredProfileDataItem.Range,
    val higher: DesiredProfileDataItem.Range,
)
