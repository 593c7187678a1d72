/*
 * Decodes a hobby entry, reading the JSON key review_status into reviewStatus, and converts it
 * into the Hobby entity with the raw integer turned into a ReviewStatus.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Hobby
import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.data.HobbyResponse")
data class HobbyResponse(
    val hobby: String,
    val id: Long,
    @SerialName("review_status") val reviewStatus: Int
) {
    /**
     * id is copied unchanged, and so is the hobby text.
     */
    fun toHobby(): Hobby {
        return Hobby(
            id = id,
            hobby = hobby,
            reviewStatus = ReviewStatus.findById(reviewStatus)
        )
    }
}
