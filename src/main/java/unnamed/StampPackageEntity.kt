/*
 * Stored form of a StampPackage (one row of StampPackageSchema): the typed id unwrapped to a Long
 * and the stamps left out, since they live in StampSchema under the package id. isGift is
 * nullable in the table, and a row without it reads back as not a gift.
 */
package unnamed

import android.net.Uri
import jp.garrator.android.pairs.core.main.legacy.android.entity.community.Timestamp
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.Stamp
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.StampPackage

data class StampPackageEntity(
    val id: Long,
    val name: String,
    val packageIconSelected: Uri,
    val coverImageUrl: Uri,
    val point: Int,
    val storeCatalogId: String,
    val hasAcquired: Boolean,
    val isGift: Boolean?,
    val isDeleted: Boolean,
    val acquiredAt: Timestamp?,
    val expiresAt: Timestamp?,
    val updatedAt: Timestamp,
) {
    fun toStampPackage(stampList: List<Stamp>): StampPackage = StampPackage(
        id = StampPackage.ID(id),
        name = name,
        packageIconSelected = packageIconSelected,
        coverImageUrl = coverImageUrl,
        stampList = stampList,
        point = point,
        storeCatalogId = storeCatalogId,
        hasAcquired = hasAcquired,
        isGift = isGift ?: false,
        isDeleted = isDeleted,
        acquiredAt = acquiredAt,
        expiresAt = expiresAt,
        updatedAt = updatedAt,
    )

    companion object {
        fun from(stampPackage: StampPackage): StampPackageEntity = StampPackageEntity(
            id = stampPackage.id.value,
            name = stampPackage.name,
            packageIconSelected = stampPackage.packageIconSelected,
            coverImageUrl = stampPackage.coverImageUrl,
            point = stampPackage.point,
            storeCatalogId = stampPackage.storeCatalogId,
            hasAcquired = stampPackage.hasAcquired,
            isGift = stampPackage.isGift,
            isDeleted = stampPackage.isDeleted,
            acquiredAt = stampPackage.acquiredAt,
            expiresAt = stampPackage.expiresAt,
            updatedAt = stampPackage.updatedAt,
        )
    }
}
