/*
 * Serializable sticker package record with snake_case JSON keys, all four fields required.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import jp.garrator.android.pairs.core.main.legacy.android.dto.DirectPurchaseLogInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EventAttributeSticker(
    @SerialName("package_id") val packageId: Long,
    @SerialName("purchase_status") val purchaseStatus: String,
    @SerialName("download_status") val downloadStatus: String,
    @SerialName("point_unit") val pointUnit: Int,
) {

    companion object {
        /**
         * Builds a sticker record by copying the four matching fields from a direct-purchase stamp
         * package info, so both carry the same package id, statuses and point unit.
         */
        fun fromStampPackageInfo(stampPackageInfo: DirectPurchaseLogInfo.StampPackageInfo) =
            EventAttributeSticker(
                packageId = stampPackageInfo.packageId,
                purchaseStatus = stampPackageInfo.purchaseStatus,
                downloadStatus = stampPackageInfo.downloadStatus,
                pointUnit = stampPackageInfo.pointUnit,
            )

        // fromStampPackageInfo under the names EventParameter's parts call
        fun create(packageInfo: DirectPurchaseLogInfo.StampPackageInfo) = fromStampPackageInfo(packageInfo)
        fun of(packageInfo: DirectPurchaseLogInfo.StampPackageInfo) = fromStampPackageInfo(packageInfo)
        fun fromPackageInfo(packageInfo: DirectPurchaseLogInfo.StampPackageInfo) = fromStampPackageInfo(packageInfo)
    }
}
