/*
 * Holds one list-type item of a partner's desired profile (master id, display name, fit flag) as a
 * Parcelable. Entity conversion is delegated to ListDataItemEntityConverter. Parceling writes the
 * id, then the name, then the fit flag, and the creator reads them back in that same order.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.partner

import android.os.Parcel
import android.os.Parcelable

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.MasterType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.GroupId

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerDesiredProfileListDataItemType.ListDataItemEntityConverter
import unnamed.DesiredProfileMaster

data class PartnerDesiredProfileListDataItem(
    override val id: MasterType.Id,
    val name: String,
    override val isFit: Boolean
) : PartnerDesiredProfileListDataItemType, Parcelable {

    /**
     * Always returns a new copy with an empty name, discarding any name this instance held.
     */
    override fun toEntity(): PartnerDesiredProfileListDataItem {
        return ListDataItemEntityConverter.toEntityWithEmptyName(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order must match createFromParcel exactly. The Boolean travels as an int, 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        id.writeToParcel(dest, flags)
        dest.writeString(name)
        dest.writeInt(if (isFit) 1 else 0)
    }

    override fun toEntity(master: DesiredProfileMaster, groupId: GroupId): PartnerDesiredProfileListDataItem {
        return ListDataItemEntityConverter.toEntityWithMaster(this, master, groupId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartnerDesiredProfileListDataItem> = ListDataItemCreator()
    }

    class ListDataItemCreator : Parcelable.Creator<PartnerDesiredProfileListDataItem> {
        override fun createFromParcel(parcel: Parcel): PartnerDesiredProfileListDataItem {
            // Reads the id, name and flag in write order. A null name makes the !! throw, and any
            // non-zero int reads as true.
            return PartnerDesiredProfileListDataItem(MasterType.Id.CREATOR.createFromParcel(parcel), parcel.readString()!!, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<PartnerDesiredProfileListDataItem?> {
            return arrayOfNulls(size)
        }
    }

}
