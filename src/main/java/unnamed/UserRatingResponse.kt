/*
 * Deserializes a rating entry whose JSON keys rating_id and percent fill id and percent, and
 * converts it into the domain summary.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.UserRating
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(value = "jp.garrator.android.pairs.core.main.legacy.data.UserRatingResponse")
data class UserRatingResponse(
    @SerialName(value = "rating_id")
    val id: Long,

    @SerialName(value = "percent")
    val percent: Int,
) {
    /**
     * The raw Long id is wrapped in the rating ID type, and percent is passed through unchanged.
     */
    fun toSummary(): UserRating.Summary {
        return UserRating.Summary(
            id = UserRating.ID(value = id),
            percent = percent,
        )
    }
}
