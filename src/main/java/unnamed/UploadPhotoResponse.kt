/*
 * Deserialized upload response whose JSON key upload_uri fills uri, turned into a Photo carrying
 * that same URI.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.data.network.UploadPhotoResponse")
data class UploadPhotoResponse(
    @SerialName("upload_uri")
    val uri: String
) {

    fun toUploadRequest(): Photo {
        return Photo(this.uri)
    }
}
