/*
 * One stamp of a stamp package as the message_sticker answers list it: its id, icon URL and alt
 * text. toStamp gives the Stamp entity of the package it belongs to; the local icon file is not
 * known yet (StampRepository.saveStampImages sets it).
 */
package unnamed

import android.net.Uri
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.Stamp
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.StampPackage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StickerResponse(
    @SerialName("id") val id: Long,
    @SerialName("icon_url") val iconUrl: String,
    @SerialName("alt") val alt: String = "",
) {
    fun toStamp(packageId: StampPackage.ID): Stamp =
        Stamp(packageId, Stamp.ID(id), Uri.parse(iconUrl), null, alt)
}
