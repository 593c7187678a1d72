/*
 * Pairs one MindQuestion with its list of RealMindAnswer values.
 */
package unnamed

data class MindSurvey(
	val question: MindQuestion,

	val answers: List<RealMindAnswer>
)
