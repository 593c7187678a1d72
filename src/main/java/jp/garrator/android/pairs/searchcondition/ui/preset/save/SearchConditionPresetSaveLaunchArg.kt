/*
 * Holds the arguments for launching preset saving: create a preset from a search condition with a
 * default name, or rename one by id. Each variant parcels itself by hand, with a constructor
 * reading fields in writeToParcel's order and a companion CREATOR calling it.
 */
package jp.garrator.android.pairs.searchcondition.ui.preset.save

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition

/** プリセット保存起動引数 */
@Keep
sealed interface SearchConditionPresetSaveLaunchArg : Parcelable {
    /**
     * 新規のプリセット作成起動引数
     *
     * @property searchCondition 現在の検索条件
     * @property templateNamePrefix プリセットネームの規定値
     */
    @Keep
    data class Create(
        val searchCondition: SearchCondition,
        val templateNamePrefix: String,
    ) : SearchConditionPresetSaveLaunchArg {
        /**
         * Reads the condition, then the prefix; a null from either read throws at the non-null
         * assertion.
         */
        constructor(parcel: Parcel) : this(
            searchCondition = parcel.readParcelable(Create::class.java.classLoader)!!,
            templateNamePrefix = parcel.readString()!!,
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(searchCondition, flags)
            parcel.writeString(templateNamePrefix)
        }

        /**
         * Zero means no special contents, such as file descriptors, are flagged.
         */
        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Create> {
            override fun createFromParcel(parcel: Parcel): Create = Create(parcel)
            override fun newArray(size: Int): Array<Create?> = arrayOfNulls(size)
        }
    }

    /**
     * プリセット名更新起動引数
     *
     * @property id アップデート対象のID
     * @property currentName 現在のプリセット名
     */
    @Keep
    data class UpdateName(val id: Long, val currentName: String) : SearchConditionPresetSaveLaunchArg {
        constructor(parcel: Parcel) : this(
            id = parcel.readLong(),
            currentName = parcel.readString()!!,
        )

        /**
         * Writes the id before the name; the Parcel constructor must read them back in this same
         * order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeString(currentName)
        }

        override fun describeContents(): Int = 0

        /**
         * Named CREATOR because Android's Parcelable lookup finds the creator by that field name.
         */
        companion object CREATOR : Parcelable.Creator<UpdateName> {
            override fun createFromParcel(parcel: Parcel): UpdateName = UpdateName(parcel)
            override fun newArray(size: Int): Array<UpdateName?> = arrayOfNulls(size)
        }
    }
}
