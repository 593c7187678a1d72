/*
 * Defines each step of the partner violation report flow as a reducer from one ViolationState to
 * the next. Every transition first checks the state's subtype and returns the state unchanged when
 * it doesn't apply, so an event arriving at the wrong stage does nothing. Questions with no items
 * take the text variants of the ViolationState methods, and the others take the ID variants. The
 * questions and answers lists hold the current entry first, so going back drops their heads.
 */
package jp.garrator.android.pairs.profile.presentation.violation

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import unnamed.LocalTransformer
import unnamed.Question
import unnamed.UserViolationCategoryMaster

sealed class ViolationTransition : LocalTransformer<ViolationState, ViolationState> {
    override fun transform(local: ViolationState): ViolationState = reduce(local)

    abstract fun reduce(state: ViolationState): ViolationState

    data class ToInitialized(val partner: Partner) : ViolationTransition() {
        override fun reduce(state: ViolationState) = state.withPartner(partner)
    }

    object ToPreviousQuestion : ViolationTransition() {
        override fun reduce(state: ViolationState): ViolationState = state.run {
            // Only an Answering state can step back; with a single question left, it returns to
            // the category choice through toCategory.
            if (this is ViolationState.PartnerState.Answering) {
                this.questions.let { questions ->
                    if (questions.size == 1) return toCategory()

                    // Example: questions [q3, q2, q1] become [q2, q1]; if q2 has no items it
                    // continues as text with the answers minus the first and that first answer's
                    // text, or an empty string when it was an ID answer.
                    questions.drop(1).let { nextQuestions ->
                        if (nextQuestions.first().items.isEmpty())
                            continueWithText(
                                nextQuestions, answers.drop(1),
                                answers.first().let {
                                    when (it) {
                                        is ViolationState.Answer.QuestionAnswer -> ""
                                        is ViolationState.Answer.QuestionText -> it.answerText
                                    }
                                }
                            ) else continueWithId(nextQuestions, answers.drop(1))
                    }
                }
            } else this
        }
    }

    object Dismiss : ViolationTransition() {
        override fun reduce(state: ViolationState): ViolationState = state.run {
            // Any partner state goes to loading, whatever its stage.
            if (this is ViolationState.PartnerState) this.toLoading() else this
        }
    }

    object ToConfirmed : ViolationTransition() {
        override fun reduce(state: ViolationState): ViolationState = state.run {
            // Completion carries a CompleteTransition flag of true.
            if (this is ViolationState.PartnerState) this.toComplete(ViolationState.TransitionState.CompleteTransition(true)) else this
        }
    }

    object Reset : ViolationTransition() {
        override fun reduce(state: ViolationState): ViolationState = state.run {
            // A posted report completes the flow: toComplete with its default, forward transition.
            if (this is ViolationState.PartnerState) this.toComplete() else this
        }
    }

    data class ToQuestion(
        val categoryId: UserViolationCategoryMaster.CategoryId,
        val question: Question
    ) : ViolationTransition() {
        override fun reduce(state: ViolationState): ViolationState =
            if (state is ViolationState.PartnerState.Category) {
                if (question.items.isEmpty())
                    state.beginQuestionWithText(categoryId, question) else state.beginQuestion(
                    categoryId,
                    question
                )
            } else state
    }

    data class ToNextQuestion(
        val question: Question,
        val answer: ViolationState.Answer
    ) : ViolationTransition() {
        override fun reduce(state: ViolationState): ViolationState =
            if (state is ViolationState.PartnerState.Answering) {
                if (question.items.isEmpty())
                    state.addAnswerWithText(question, answer) else state.addAnswerWithId(question, answer)
            } else state
    }

    data class ToErrorFromQuestion(
        val categoryId: UserViolationCategoryMaster.CategoryId,
        val questions: List<Question>,
        val answers: List<ViolationState.Answer>,
        val lastAnswer: ViolationState.Answer
    ) : ViolationTransition() {
        override fun reduce(state: ViolationState): ViolationState =
            if (state is ViolationState.PartnerState)
                /**
                 * Here the last answer's type picks the variant, and a text answer's text is
                 * passed on so it is kept.
                 */
                when (lastAnswer) {
                    is ViolationState.Answer.QuestionAnswer -> state.toAnswerWithId(
                        categoryId,
                        questions,
                        answers
                    )
                    is ViolationState.Answer.QuestionText -> state.toAnswerWithText(
                        categoryId,
                        questions,
                        answers,
                        lastAnswer.answerText
                    )
                }
            else state
    }

    data class UpdateText(val text: String) : ViolationTransition() {
        override fun reduce(state: ViolationState): ViolationState =
            if (state is ViolationState.PartnerState.Answering.AnswerWithText)
                state.withAnswerText(text)
            else state
    }
}
