/*
 * Serializable name and image URL pair, with the URL read from the image_url key and value
 * equality over both fields.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class OfficialSupportResponse internal constructor(
    val name: String,
    @SerialName("image_url")
    val imageUrl: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is OfficialSupportResponse) return false

        if (name != other.name) return false
        if (imageUrl != other.imageUrl) return false

        return true
    }

    /**
     * Combines both field hashes with the usual 31 multiplier, so objects that equals treats as
     * equal hash alike.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + imageUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "OfficialSupportResponse(name=$name, imageUrl=$imageUrl)"
    }
}
