/*
 * Works out the new lower and upper pair when one end of an editable range is picked from a master
 * list of range items. Previous handles a newly chosen upper bound, and Next handles a newly
 * chosen lower bound. When the pick crosses the other end, that other end is moved. For Income the
 * moved end lands one slot beyond the pick, and for Height, Age and None it lands on the picked
 * item itself.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfileData
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfileDataItem

sealed class RangeNeighbor {
    class Previous(
        protected val editingData: DesiredProfileData.Range,
        protected val masterData: DesiredProfileData.Range,
        protected val index: Int
    ) :
        RangeNeighbor() {

        fun findPrevious(): RangeChangedValue {

            //収入の場合のみ一つ隣の選択肢へずらす
            var index0 = 0
            // The item at index becomes the new upper bound, and index must point at a
            // DesiredProfileDataItem.Range.
            val end = masterData.items[index] as DesiredProfileDataItem.Range
            val needChange = when (editingData.type) {
                DesiredProfileData.RangeType.Height, DesiredProfileData.RangeType.Age, DesiredProfileData.RangeType.None -> {
                    end.isNormal() && end.id.value < editingData.lower.id.value
                }
                DesiredProfileData.RangeType.Income -> {
                    index0 += 1
                    // Income also corrects an equal lower bound. For example, if the lower id and
                    // the picked id are both 5 and the pick sits at position 4, the new lower
                    // becomes the master item at position 3.
                    end.isNormal() && end.id.value <= editingData.lower.id.value
                }
            }
            val start = if (needChange) {
                // With index0 at 0 for non-income types, this yields end itself, so the range
                // collapses to a single value.
                masterData.items[masterData.items.indexOf(end) - index0] as DesiredProfileDataItem.Range
            } else editingData.lower

            return RangeChangedValue(start, end)
        }
    }

    class Next(
        protected val editingData: DesiredProfileData.Range,
        protected val masterData: DesiredProfileData.Range,
        protected val index: Int
    ) :
        RangeNeighbor() {

        fun findNext(endMax: Int): RangeChangedValue {

            //収入の場合のみ一つ隣の選択肢へずらす
            var index0 = 0
            // The item at index becomes the new lower bound.
            val start = masterData.items[index] as DesiredProfileDataItem.Range
            val endCompare = editingData.higher
            val needChange = when (editingData.type) {
                DesiredProfileData.RangeType.Height, DesiredProfileData.RangeType.Age, DesiredProfileData.RangeType.None -> {
                    endCompare.isNormal() && start.id.value > endCompare.id.value
                }
                DesiredProfileData.RangeType.Income -> {
                    index0 += 1
                    // For Income an equal upper bound also forces a change. An unset upper bound
                    // never forces one, because isNormal must hold.
                    endCompare.isNormal() && start.id.value >= endCompare.id.value
                }
            }

            val end = if (needChange) {
                // This check runs for every range type once a change is needed, and it replaces
                // the shift with the first unset item in the master list.
                if (  index == endMax ) {
                    //index が endMax と同じ場合は未設定の選択肢を使う
                    masterData.items.first { (it as DesiredProfileDataItem.Range).isUnset() } as DesiredProfileDataItem.Range
                }
                else masterData.items[masterData.items.indexOf(start) + index0] as DesiredProfileDataItem.Range
            } else editingData.higher

            return RangeChangedValue(start, end)
        }
    }
}
