/*
 * Holds one bound of a partner's range-type desired-profile value, an id plus a display name, and
 * makes it Parcelable. Unlike list items it has no fit flag, so the parcel holds only the id
 * followed by the name. Fresh entities are built through RangeDataItemEntityConverter.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.partner

import android.os.Parcel
import android.os.Parcelable

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.MasterType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.GroupId

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerDesiredProfileRangeDataItemType.RangeDataItemEntityConverter
import unnamed.DesiredProfileMaster

data class PartnerDesiredProfileRangeDataItem(
    override val id: MasterType.Id,
    val name: String
) : PartnerDesiredProfileRangeDataItemType, Parcelable {

    /**
     * Always yields an empty name, whatever this instance currently holds.
     */
    override fun toEntity(): PartnerDesiredProfileRangeDataItem {
        return RangeDataItemEntityConverter.toEntityWithEmptyName(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * createFromParcel reads the id and then the name, so these two writes must keep this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        id.writeToParcel(dest, flags)
        dest.writeString(name)
    }

    override fun toEntity(master: DesiredProfileMaster, groupId: GroupId): PartnerDesiredProfileRangeDataItem {
        return RangeDataItemEntityConverter.toEntityWithMaster(this, master, groupId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartnerDesiredProfileRangeDataItem> = RangeDataItemCreator()
    }

    class RangeDataItemCreator : Parcelable.Creator<PartnerDesiredProfileRangeDataItem> {
        override fun createFromParcel(parcel: Parcel): PartnerDesiredProfileRangeDataItem {
            // A null string read from the parcel makes the !! throw instead of producing an item.
            return PartnerDesiredProfileRangeDataItem(MasterType.Id.CREATOR.createFromParcel(parcel), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PartnerDesiredProfileRangeDataItem?> {
            return arrayOfNulls(size)
        }
    }
}
