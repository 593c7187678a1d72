/*
 * The signed-in user's RealMind answers as the API sends them: each answered question with the
 * answers chosen for it.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class RealMindMeSurveyResponse(
    val items: List<RecommendGroupDto>,
)
