/*
 * The user's answer to one RealMind question: the question's id and the ids of the answers chosen.
 */
package unnamed

data class RecommendGroup(
    val questionId: RealMindQuestionId,
    val answerIds: List<RealMindAnswerId>,
)
