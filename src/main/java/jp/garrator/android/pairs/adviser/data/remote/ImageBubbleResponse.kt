/*
 * Maps a deserialized image bubble into image content, reading its aspect ratio from the
 * aspect_ratio key.
 */
package jp.garrator.android.pairs.adviser.data.remote

import jp.garrator.android.pairs.core.main.legacy.android.value.Content
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ImageBubbleResponse(
    val url: String,
    @SerialName("aspect_ratio") val aspectRatio: AspectRatioResponse
) {
    /**
     * The URL passes through unchanged, and only the aspect ratio needs its own conversion.
     */
    fun toContent(): Content.Image2 {
        return Content.Image2(
            url = url,
            aspectRatio = aspectRatio.toAspectRatio()
        )
    }
}
