/*
 * Holds a stamp package decoded from JSON by kotlinx.serialization and converts it to the
 * StampPackage entity. SerialName maps each property to its JSON key. Only is_gift has a default,
 * so a payload without it decodes with isGift false.
 */
package unnamed

import android.net.Uri

import jp.garrator.android.pairs.core.main.legacy.android.entity.community.Timestamp
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.StampPackage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.stamp.infrastructure.StampPackageResponse")
data class StampPackageResponse(
    @SerialName("id") val id: Long,
    @SerialName("stickers") val stickers: List<StickerResponse>,
    @SerialName("point") val point: Int,
    @SerialName("name") val name: String,
    @SerialName("has_acquired") val hasAcquired: Boolean,
    @SerialName("is_gift") val isGift: Boolean = false,
    @SerialName("active_icon_url") val activeIconUrl: String,
    @SerialName("cover_image_url") val coverImageUrl: String,
    @SerialName("store_catalog_id") val storeCatalogId: String,
    @SerialName("acquired_at") val acquiredAt: String?,
    @SerialName("expires_at") val expiresAt: String?,
    @SerialName("updated_at") val updatedAt: String
) {

    /**
     * Wraps the package id once more for each sticker so every sticker carries its owning package
     * id, parses the URL strings to Uri, and wraps the date strings in Timestamp, keeping null
     * dates null. isDeleted is always false because the response has no such field.
     */
    fun toStampPackage(): StampPackage {
        return StampPackage(
            id = StampPackage.ID(id),
            name = name,
            packageIconSelected = Uri.parse(activeIconUrl),
            coverImageUrl = Uri.parse(coverImageUrl),
            stampList = stickers.map { it.toStamp(StampPackage.ID(id)) },
            point = point,
            storeCatalogId = storeCatalogId,
            hasAcquired = hasAcquired,
            isGift = isGift,
            isDeleted = false,
            acquiredAt = acquiredAt?.let { acquiredAt -> Timestamp(acquiredAt) },
            expiresAt = expiresAt?.let { expiresAt -> Timestamp(expiresAt) },
            updatedAt = Timestamp(updatedAt)
        )
    }
}
