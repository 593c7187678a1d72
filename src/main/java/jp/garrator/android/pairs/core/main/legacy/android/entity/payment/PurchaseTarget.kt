/*
 * Describes one purchasable product with its price, optional campaign and group, platform id and
 * billing kind. It can be written to and read from a Parcel, or built from the query string of a
 * scheme URI. writeToParcel and createFromParcel must keep the same field order, and equals and
 * hashCode cover all six fields so that equal targets hash alike.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.payment

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class PurchaseTarget(
    override val productId: String,
    override val price: Int,
    val campaignId: String?,
    val group: String?,
    val platformId: String,
    val billingType: BillingType,
) : Parcelable, PurchaseTargetType {
    fun billingTypeName() = when (billingType) {
        BillingType.InApp -> "inapp"
        BillingType.Subs -> "subs"
    }

    override fun describeContents() = 0

    override fun equals(other: Any?) = if (other !is PurchaseTarget) false
    else productId == other.productId &&
            price == other.price &&
            campaignId == other.campaignId &&
            group == other.group &&
            platformId == other.platformId &&
            billingType == other.billingType

    /**
     * Combines the fields with the usual multiplier of 31, null optional fields add 0, and price
     * is added as it is.
     */
    override fun hashCode(): Int {
        var code = productId.hashCode()
        code = 31 * code + price
        code = 31 * code + (campaignId?.hashCode() ?: 0)
        code = 31 * code + (group?.hashCode() ?: 0)
        code = 31 * code + platformId.hashCode()
        code = 31 * code + billingType.hashCode()
        return code
    }

    override fun toString() = "PurchaseTarget(" +
            "productId=$productId, " +
            "price=$price, " +
            "campaignId=$campaignId, " +
            "group=$group, " +
            "platformId=$platformId, " +
            "billingType=$billingType)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(productId)
            writeInt(price)
            writeString(campaignId)
            writeString(group)
            writeString(platformId)
            // This writes the enum's constant name, for example Subs, not its value string, which
            // is why reading uses valueOf and not fromValue.
            writeString(billingType.name)
        }
    }

    enum class BillingType(
        val value: String,
    ) {
        InApp("inapp"),
        Subs("subs"),
        ;

        companion object {
            /**
             * first throws NoSuchElementException when no entry matches, including for an empty
             * string.
             */
            fun fromValue(value: String) = entries.first { it.value == value }
        }
    }

    companion object CREATOR : Parcelable.Creator<PurchaseTarget> {
        override fun createFromParcel(parcel: Parcel) = PurchaseTarget(
            productId = parcel.readString()!!,
            price = parcel.readInt(),
            campaignId = parcel.readString(),
            group = parcel.readString(),
            platformId = parcel.readString()!!,
            billingType = BillingType.valueOf(parcel.readString()!!),
        )

        override fun newArray(size: Int) = arrayOfNulls<PurchaseTarget?>(size)

        // Builds a target from the query parameters of a purchase scheme URI.
        fun fromScheme(scheme: String) = Uri.parse(scheme).run {
            // A missing product_id or platform_id becomes an empty string and a missing amount
            // becomes 0. A non-numeric amount throws from toInt, and a missing billing_type
            // reaches fromValue as an empty string and throws.
            PurchaseTarget(
                productId = getQueryParameter("product_id") ?: "",
                price = getQueryParameter("amount")?.toInt() ?: 0,
                campaignId = getQueryParameter("campaign_id"),
                platformId = getQueryParameter("platform_id") ?: "",
                billingType = BillingType.fromValue(getQueryParameter("billing_type") ?: ""),
                group = getQueryParameter("group"),
            )
        }
    }
}
