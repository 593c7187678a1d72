/*
 * A serializable request body carrying the flow type, ID type and image URI under snake_case keys.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IdentificationDocumentRequest(

    @SerialName("flow_type")
    val flowType: Int,

    @SerialName("id_type")
    val idType: Int,

    @SerialName("image_uri")
    val imageUri: String,
)
