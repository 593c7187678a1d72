/*
 * Serializable request body holding a comment, an optional image path and a list of field-mask
 * strings.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class PinnedCommunityUpdateRequest(
    @SerialName("comment") val comment: String,
    @SerialName("image_path") val imagePath: String?,
    @SerialName("field_mask") val fieldMask: List<String>,
)
