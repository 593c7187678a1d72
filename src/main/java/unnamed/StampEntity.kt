/*
 * Flat form of a Stamp that unwraps typed IDs into Longs and keeps the optional image URI as a
 * String, with toStamp and fromStamp converting each way.
 */
package unnamed

import android.net.Uri
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.Stamp
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.StampPackage

data class StampEntity(
    val stampId: Long,
    val stampPackageId: Long,
    val iconUrl: Uri,
    val iconImageUri: String?,
    // 代替文字
    val alt: String,
) {
    /**
     * A null iconImageUri stays null in both directions, while a non-null string is parsed back
     * with Uri.parse, so the round trip goes through the Uri's string form.
     */
    fun toStamp(): Stamp {
        return Stamp(
            packageId = StampPackage.ID(stampPackageId),
            stampId = Stamp.ID(stampId),
            icon = iconUrl,
            iconImageUri = iconImageUri?.let(Uri::parse),
            alt = alt,
        )
    }

    companion object {
        fun fromStamp(stamp: Stamp): StampEntity {
            return StampEntity(
                stampId = stamp.stampId.value,
                stampPackageId = stamp.packageId.value,
                iconUrl = stamp.icon,
                iconImageUri = stamp.iconImageUri?.toString(),
                alt = stamp.alt,
            )
        }
    }
}
