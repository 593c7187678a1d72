/*
 * Models a chain of multiple-choice questions: each Normal question names the question that
 * follows it through nextQuestionId, and a Last question ends the chain by carrying no successor.
 */
package unnamed

import kotlin.jvm.JvmInline

public sealed class Question {
    public abstract val questionId: QuestionId
    public abstract val text: String
    public abstract val items: List<QuestionItem>

    /**
     * Wraps the raw Long so a question id cannot be mixed up with other Long values, while staying
     * a plain Long at runtime where possible.
     */
    @JvmInline
    public value class QuestionId(public val id: Long)

    /** 選択肢をもつ通常の質問 */
    public data class NormalQuestion(
        public override val questionId: QuestionId,
        public override val text: String,
        public override val items: List<QuestionItem>,
        public val nextQuestionId: QuestionId,
    ) : Question()

    /** 選択肢をもつ最後の質問 */
    public data class LastQuestion(
        public override val questionId: QuestionId,
        public override val text: String,
        public override val items: List<QuestionItem>,
    ) : Question()
}
