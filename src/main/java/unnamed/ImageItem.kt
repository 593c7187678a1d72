/*
 * One image of an ImagesRequest (POST me/images): the uploaded photo's id, its position among the
 * user's images (none for a private one), its ImageType id and, for a private image, 1.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ImageItem(
    @SerialName("image_id") val imageId: String,
    val position: Int?,
    val type: Int,
    @SerialName("is_private") val isPrivate: Int? = null,
)
