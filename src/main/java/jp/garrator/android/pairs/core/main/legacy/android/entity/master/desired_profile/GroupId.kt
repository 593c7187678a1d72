/*
 * Wraps a group's numeric ID so it can travel between Android components, either in a Parcel or
 * through Java serialization.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

/**
 * グループID
 */
data class GroupId(
        val value: Long
) : Parcelable, Serializable {

    /**
     * {@inheritDoc}
     *
     * @return 0
     */
    override fun describeContents(): Int {
        // Zero, because the parcel carries only a long and no file descriptors.
        return 0
    }

    /**
     * {@inheritDoc}
     *
     * @param dest {@link Parcel}
     * @param flags Flags
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes exactly one long, and createFromParcel reads one long back, so both sides must
        // change together.
        dest.writeLong(this.value)
    }

    /**
     * {@link Parcelable.Creator} 実体
     */
    companion object {
        /**
         * Exposes CREATOR as a static Java field, which is where Android looks for a Parcelable's
         * creator when unparcelling.
         */
        @JvmField
        @Suppress("DEPRECATION")
        val CREATOR: Parcelable.Creator<GroupId> = GroupIdCreator()
    }

    /**
     * {@link GroupId} インスタンス生成クラス
     */
    class GroupIdCreator : Parcelable.Creator<GroupId> {
        /**
         * {@inheritDoc}
         *
         * @param parcel {@link Parcel}
         * @return {@link GroupId} インスタンス
         */
        override fun createFromParcel(parcel: Parcel): GroupId = GroupId(parcel.readLong())

        /**
         * {@inheritDoc}
         *
         * @param size サイズ
         * @return {@link GroupId} インスタンス 配列
         */
        override fun newArray(size: Int): Array<GroupId?> = arrayOfNulls(size)
    }
}
