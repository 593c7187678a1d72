/*
 * The RealMind survey: its questions, each with its answers, and how many questions the user may
 * answer at most.
 */
package unnamed

data class SurveyList(
    val pages: List<MindSurvey>,
    val index: Int,
)
