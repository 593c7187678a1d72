/*
 * Deserializes one image of a similar partner and converts it to the legacy Image entity.
 */
package jp.garrator.android.pairs.infra.api.response.user

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Image
import jp.garrator.android.pairs.core.main.legacy.android.value.ImageType
import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SimilarPartnerImageResponse(
    val id: Long,
    val type: Int,
    @SerialName("is_default") val isDefault: Boolean,
    @SerialName("review_status") val reviewStatus: Int,
    val sort: Int,
    val url: String,
) {
    /**
     * The integer type and review status codes become enums through their findById functions; the
     * fourth argument is always false and the last is always null.
     */
    fun toImage(): Image {
        return Image(
            id,
            ImageType.findById(type),
            isDefault,
            false,
            ReviewStatus.findById(reviewStatus),
            sort,
            url,
            null,
        )
    }
}
