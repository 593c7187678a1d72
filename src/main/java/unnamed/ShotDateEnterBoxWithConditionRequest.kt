/*
 * Serializable request body that wraps one condition holding the lower and upper age bounds, sent
 * as age_lower and age_higher.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.shotdate.data.api.model.ShotDateEnterBoxWithConditionRequest")
data class ShotDateEnterBoxWithConditionRequest(
    val condition: Condition,
) {
    /**
     * Neither bound has a default, so decoding fails if either key is missing.
     */
    @Serializable
    @SerialName("jp.garrator.android.pairs.shotdate.data.api.model.ShotDateEnterBoxWithConditionRequest.Condition")
    data class Condition(
        @SerialName("age_lower") val ageLower: Int,
        @SerialName("age_higher") val ageHigher: Int,
    )
}
