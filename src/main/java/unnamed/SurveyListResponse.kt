/*
 * A serializable response whose surveys list is rebuilt from instances on every read.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class SurveyListResponse(
    val instances: List<SurveyInstance>
) {
    val surveys: List<Survey>
        get() = instances.map { it.toSurvey() }
}
