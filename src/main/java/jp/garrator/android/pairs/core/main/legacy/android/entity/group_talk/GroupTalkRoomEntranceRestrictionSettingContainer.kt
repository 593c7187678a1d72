/*
 * Pairs two search conditions, one for the same gender and one for the other, and parcels them.
 * Each condition writes itself into the shared Parcel in turn. The reader must therefore call
 * SearchCondition's creator in the same order: same-gender first, then other-gender.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk

import android.os.Parcel
import android.os.Parcelable

import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition

data class GroupTalkRoomEntranceRestrictionSettingContainer(
    val conditionForSameGender: SearchCondition,
    val conditionForOtherGender: SearchCondition,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<GroupTalkRoomEntranceRestrictionSettingContainer> {
                override fun createFromParcel(p: Parcel): GroupTalkRoomEntranceRestrictionSettingContainer {
                    // Kotlin evaluates these arguments top to bottom, so the same-gender condition
                    // is read first, matching writeToParcel.
                    return GroupTalkRoomEntranceRestrictionSettingContainer(
                        conditionForSameGender = SearchCondition.CREATOR.createFromParcel(p),
                        conditionForOtherGender = SearchCondition.CREATOR.createFromParcel(p),
                    )
                }

                override fun newArray(size: Int): Array<GroupTalkRoomEntranceRestrictionSettingContainer?> =
                    arrayOfNulls(size)

            }

        // Both conditions start with every search field at its default
        fun createDefault(): GroupTalkRoomEntranceRestrictionSettingContainer =
            GroupTalkRoomEntranceRestrictionSettingContainer(
                conditionForSameGender = SearchCondition(),
                conditionForOtherGender = SearchCondition()
            )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This class writes no bytes of its own; everything comes from the two conditions, in field
     * order.
     */
    override fun writeToParcel(p: Parcel, flags: Int) {
        conditionForSameGender.writeToParcel(p, flags)
        conditionForOtherGender.writeToParcel(p, flags)
    }

}
