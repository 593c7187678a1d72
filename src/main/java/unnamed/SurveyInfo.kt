/*
 * Wraps a RecommendGroup list and prints it under a fixed label.
 */
package unnamed

data class SurveyInfo(val items: List<RecommendGroup>) {
    override fun toString(): String = "RealMindMeSurveyInfo(items=$items)"
}
