/*
 * Bundles a search condition with a free-text keyword and parcels them. The condition writes its
 * fields first and the keyword string follows. createFromParcel reads them back in that order.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk

import android.os.Parcel
import android.os.Parcelable

import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition

data class GroupTalkSearchCondition(
    val condition: SearchCondition,
    val keyword: String,
): Parcelable {

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<GroupTalkSearchCondition> {
                override fun createFromParcel(p: Parcel): GroupTalkSearchCondition {
                    return GroupTalkSearchCondition(
                        SearchCondition.CREATOR.createFromParcel(p),
                        p.readString()!!,
                    )
                }

                override fun newArray(size: Int): Array<GroupTalkSearchCondition?> {
                    return arrayOfNulls(size)
                }

            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(p: Parcel, flags: Int) {
        condition.writeToParcel(p, flags)
        p.writeString(keyword)
    }

}
