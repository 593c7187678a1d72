/*
 * Store catalog item that is built from a StoreCatalogResponse and can be passed between Android
 * components as either Serializable or Parcelable. writeToParcel and the creator must handle the
 * same six fields in the same order, and the derived values are recomputed from the fields each
 * time an instance is built.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import unnamed.StoreCatalogResponse

data class PairsStoreCatalog(
    val id: String,
    val name: String = "",
    val stock: Int = 1,
    val pricePoint: Int = 0,
    val basePoint: Int = 0,
    val imageName: String = ""
) :
    Serializable, Parcelable {

    /**
     * Points saved against buying the stock at base price. For example, stock 3, basePoint 100 and
     * pricePoint 250 give 300 - 250 = 50; the result is negative when pricePoint is higher.
     */
    val economicalPrice = stock * basePoint - pricePoint
    val isPremium = id == PREMIUM
    val isLadys = id == LADYS

    companion object {

        fun fromResponse(source: StoreCatalogResponse) = PairsStoreCatalog(
            id = source.id,
            name = source.name,
            stock = source.stock,
            pricePoint = source.pricePoint,
            basePoint = source.basePoint,
            imageName = source.imageName
        )

        const val PREMIUM = "premium"
        const val LADYS = "ladys"

        @JvmField
        val CREATOR: Parcelable.Creator<PairsStoreCatalog> = PairsStoreCatalogCreator()
    }

    class PairsStoreCatalogCreator : Parcelable.Creator<PairsStoreCatalog> {
        /**
         * Reads in exactly the order writeToParcel writes; each !! throws if a string slot holds
         * null.
         */
        override fun createFromParcel(source: Parcel) = PairsStoreCatalog(
            id = source.readString()!!,
            name = source.readString()!!,
            stock = source.readInt(),
            pricePoint = source.readInt(),
            basePoint = source.readInt(),
            imageName = source.readString()!!
        )

        override fun newArray(size: Int): Array<PairsStoreCatalog?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    /**
     * Field order here is the wire format that createFromParcel relies on, so any reordering must
     * be mirrored there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeInt(stock)
        dest.writeInt(pricePoint)
        dest.writeInt(basePoint)
        dest.writeString(imageName)
    }
}
