/*
 * Pairs one RealMindQuestion with its list of RealMindAnswer values.
 */
package unnamed

data class RealMindSurvey(
	val question: RealMindQuestion,

	val answers: List<RealMindAnswer>
)
