package unnamed

import jp.garrator.android.pairs.selfieverification.domain.model.IdentificationLivenessEnd
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IdentificationLivenessEndResponse(
    @SerialName("in_progress")
    val inProgress: Boolean,
    val result: Int
) {
    fun toDomain() = IdentificationLivenessEnd(
        inProgress = inProgress,
        resultType = IdentificationLivenessEnd.ResultType.findById(result)
    )
}
