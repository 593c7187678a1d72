/*
 * The RealMind survey as the API sends it: every question with its answers, and how many
 * questions the user may answer at most (total).
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class SurveyResponse(
    val groups: List<RecommendGroupDto>,
    val total: Int,
)
