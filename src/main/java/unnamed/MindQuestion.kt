/*
 * An immutable value with an id, two names and an Int limit, compared field by field.
 */
package unnamed

data class MindQuestion(
    val id: RealMindQuestionId,
    val shortName: String,
    val name: String,
    val limit: Int,
)
