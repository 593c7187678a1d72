/*
 * Serializable request body: a list of images and an optional identification, null by default.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.infra.api.request.ImagesRequest")
data class ImagesRequest(
    val images: List<ImageItem>,
    val identification: String? = null,
)
