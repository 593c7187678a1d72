/*
 * Bundles a partner, a selected photo index and similar partners into a Parcelable, writing and
 * reading the fields by hand in one fixed order.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.partner

import android.os.Parcel
import android.os.Parcelable
import unnamed.ProfileMarker

data class PartnerContent(
    val partner: PartnerModel,
    val selectedPhotoIndex: Int = 0,
    val similarPartners: List<PartnerModel> = listOf()
) : Parcelable, ProfileMarker {
    val detailPartner: Partner.DetailPartner
        get() = partner.toDetailPartner()

    /**
     * The write order is partner, index, list size, then each similar partner, and
     * createFromParcel must read them back in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(partner, flags)
        dest.writeInt(selectedPhotoIndex)
        dest.writeInt(similarPartners.size)
        similarPartners.forEach { dest.writeParcelable(it, flags) }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PartnerContent> {
        /**
         * The list size read before the items tells List how many PartnerModel entries to read
         * back.
         */
        override fun createFromParcel(parcel: Parcel) = PartnerContent(
            partner = parcel.readParcelable(PartnerModel::class.java.classLoader)!!,
            selectedPhotoIndex = parcel.readInt(),
            similarPartners = List(parcel.readInt()) { parcel.readParcelable(PartnerModel::class.java.classLoader)!! }
        )

        override fun newArray(size: Int) = arrayOfNulls<PartnerContent>(size)
    }
}
