/*
 * Maps a deserialized image into image content for hero headers, reading its aspect ratio from the
 * aspect_ratio key.
 */
package jp.garrator.android.pairs.adviser.data.remote

import jp.garrator.android.pairs.core.main.legacy.android.value.Content
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ImageResponse(
    val url: String,
    @SerialName("aspect_ratio") val aspectRatio: AspectRatioResponse
) {
    /**
     * The URL is copied as-is, and only the ratio needs conversion.
     */
    fun toContent(): Content.Image2 {
        return Content.Image2(
            url = url,
            aspectRatio = aspectRatio.toAspectRatio()
        )
    }
}
