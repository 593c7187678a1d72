/*
 * Models each step of a flow about a partner as immutable state values, where every transition
 * method returns a new ViolationState and never changes the current one. The flow starts at
 * Initial, which holds only a partner id. withPartner leads to Category, and a Category begins a
 * question in either the id-answer or the text-answer variant of Answering. Answering builds up
 * its question and answer lists forwards, can be rebuilt with given lists when moving backwards,
 * and ends in Complete. Loading copies any partner state's transition and completion flag, and
 * transitionState records the direction of each move and the question it targets.
 */
package jp.garrator.android.pairs.profile.presentation.violation

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import unnamed.ProfileMarker
import unnamed.Question
import unnamed.QuestionItem
import unnamed.UserViolationCategoryMaster

sealed class ViolationState : ProfileMarker {

    abstract val partnerId: CoreUserType.ID

    /**
     * True only for Complete, and for a Loading built by toLoading from a Complete; every other
     * concrete state fixes it to false.
     */
    abstract val hasCompleted: Boolean

    abstract val transitionState: TransitionState

    /**
     * Always yields a Category with hasCompleted false, whatever the current state is, and keeps
     * the current partnerId and transitionState unchanged.
     */
    fun withPartner(partner: Partner): ViolationState =
        PartnerState.Category(
            partnerId = partnerId,
            partner = partner,
            transitionState = transitionState
        )

    /**
     * isBackward is false for forward moves, such as beginning or adding a question, and true for
     * the moves that rebuild earlier steps (toCategory, continueWith*, toAnswerWith*).
     */
    sealed class TransitionState {
        data class InitialTransition(val isBackward: Boolean) : TransitionState() {
            override fun toString(): String = "Initial(isBackward=$isBackward)"
        }

        data class QuestionTransition(
            val isBackward: Boolean,
            val questionId: Question.QuestionId
        ) : TransitionState() {
            override fun toString(): String = "Question(isBackward=$isBackward, questionId=$questionId)"
        }

        // toComplete uses this default, so reaching Complete counts as forward unless the caller
        // passes a transition.
        data class CompleteTransition(val isBackward: Boolean = false) : TransitionState() {
            override fun toString(): String = "Complete(isBackward=$isBackward)"
        }
    }

    data class Initial(
        override val partnerId: CoreUserType.ID
    ) : ViolationState() {
        override val hasCompleted: Boolean = false

        /**
         * The first state always counts as a forward move; toCategory produces the backward
         * counterpart InitialTransition(true).
         */
        override val transitionState: TransitionState =
            TransitionState.InitialTransition(false)
    }

    sealed class PartnerState : ViolationState() {
        abstract val partner: Partner

        /**
         * Holds hasCompleted as a constructor value, so toLoading can keep the flag of whichever
         * state it came from.
         */
        data class Loading(
            override val partnerId: CoreUserType.ID,
            override val partner: Partner,
            override val transitionState: TransitionState,
            override val hasCompleted: Boolean
        ) : PartnerState()

        data class Category(
            override val partnerId: CoreUserType.ID,
            override val partner: Partner,
            override val transitionState: TransitionState
        ) : PartnerState() {
            override val hasCompleted: Boolean = false

            /**
             * Starts the answer list empty with one pending question, so questions holds exactly
             * one more item than answers; for question q1 the result is questions [q1], answers
             * [], and QuestionTransition(false, q1.questionId).
             */
            fun beginQuestion(
                categoryId: UserViolationCategoryMaster.CategoryId,
                question: Question
            ): ViolationState =
                Answering.AnswerWithId(
                    partnerId = partnerId,
                    partner = partner,
                    categoryId = categoryId,
                    questions = listOf(question),
                    answers = emptyList(),
                    transitionState = TransitionState.QuestionTransition(
                        isBackward = false,
                        questionId = question.questionId
                    )
                )

            /**
             * Like beginQuestion, but produces the text variant with its input text reset to the
             * empty string.
             */
            fun beginQuestionWithText(
                categoryId: UserViolationCategoryMaster.CategoryId,
                question: Question
            ): ViolationState =
                Answering.AnswerWithText(
                    partnerId = partnerId,
                    partner = partner,
                    categoryId = categoryId,
                    questions = listOf(question),
                    answers = emptyList(),
                    transitionState = TransitionState.QuestionTransition(
                        isBackward = false,
                        questionId = question.questionId
                    ),
                    answerText = ""
                )
        }

        data class Complete(
            override val partnerId: CoreUserType.ID,
            override val partner: Partner,
            override val transitionState: TransitionState
        ) : PartnerState() {
            override val hasCompleted: Boolean = true
        }

        /**
         * questions and answers are separate lists; the begin and add methods keep questions one
         * item longer than answers, while the continue and toAnswer methods take the lists as
         * given.
         */
        sealed class Answering : PartnerState() {

            abstract val categoryId: UserViolationCategoryMaster.CategoryId
            abstract val questions: List<Question>
            abstract val answers: List<Answer>

            /**
             * Appends to both lists and targets the new question. From questions [q1] and answers
             * [], calling with (q2, a1) gives questions [q1, q2], answers [a1], and a forward
             * transition to q2's id.
             */
            fun addAnswerWithId(question: Question, answer: Answer): ViolationState =
                Answering.AnswerWithId(
                    partnerId = partnerId,
                    partner = partner,
                    categoryId = categoryId,
                    questions = questions + question,
                    answers = answers + answer,
                    transitionState = TransitionState.QuestionTransition(
                        isBackward = false,
                        questionId = question.questionId
                    )
                )

            /**
             * Same appending as addAnswerWithId, but the next step is the text variant, and its
             * answerText is cleared rather than carried over.
             */
            fun addAnswerWithText(question: Question, answer: Answer): ViolationState =
                Answering.AnswerWithText(
                    partnerId = partnerId,
                    partner = partner,
                    categoryId = categoryId,
                    questions = questions + question,
                    answers = answers + answer,
                    transitionState = TransitionState.QuestionTransition(
                        isBackward = false,
                        questionId = question.questionId
                    ),
                    answerText = ""
                )

            /**
             * Replaces both lists wholesale and keeps this state's categoryId. questions must be
             * non-empty, because last() throws on an empty list; the transition is backward and
             * targets that last question.
             */
            fun continueWithId(questions: List<Question>, answers: List<Answer>): ViolationState =
                Answering.AnswerWithId(
                    partnerId = partnerId,
                    partner = partner,
                    categoryId = categoryId,
                    questions = questions,
                    answers = answers,
                    transitionState = TransitionState.QuestionTransition(
                        isBackward = true,
                        questionId = questions.last().questionId
                    )
                )

            /**
             * Same as continueWithId, but the caller supplies answerText, so input from an earlier
             * step can be shown again.
             */
            fun continueWithText(questions: List<Question>, answers: List<Answer>, answerText: String): ViolationState =
                Answering.AnswerWithText(
                    partnerId = partnerId,
                    partner = partner,
                    categoryId = categoryId,
                    questions = questions,
                    answers = answers,
                    answerText = answerText,
                    transitionState = TransitionState.QuestionTransition(
                        isBackward = true,
                        questionId = questions.last().questionId
                    )
                )

            data class AnswerWithId(
                override val partnerId: CoreUserType.ID,
                override val partner: Partner,
                override val transitionState: TransitionState,
                override val categoryId: UserViolationCategoryMaster.CategoryId,
                override val questions: List<Question>,
                override val answers: List<Answer>
            ) : Answering() {
                override val hasCompleted: Boolean = false
            }

            /**
             * answerText is the in-progress input for the current question; it is kept apart from
             * answers until it is turned into an Answer elsewhere.
             */
            data class AnswerWithText(
                override val partnerId: CoreUserType.ID,
                override val partner: Partner,
                override val transitionState: TransitionState,
                override val categoryId: UserViolationCategoryMaster.CategoryId,
                override val questions: List<Question>,
                override val answers: List<Answer>,
                val answerText: String
            ) : Answering() {
                override val hasCompleted: Boolean = false

                /**
                 * Uses copy, so transitionState and both lists stay the same; only the text
                 * changes and no new transition is signalled.
                 */
                fun withAnswerText(text: String): ViolationState =
                    copy(answerText = text)
            }
        }

        /**
         * Leaves any Answering data behind and returns to category choice with a backward
         * InitialTransition.
         */
        fun toCategory(): ViolationState =
            PartnerState.Category(
                partnerId = partnerId,
                partner = partner,
                transitionState = TransitionState.InitialTransition(isBackward = true)
            )

        /**
         * Works for any partner state; a Loading made from Complete still reports hasCompleted
         * true, while one made from Answering drops the category and lists.
         */
        fun toLoading(): ViolationState =
            PartnerState.Loading(
                partnerId = partnerId,
                partner = partner,
                transitionState = transitionState,
                hasCompleted = hasCompleted
            )

        /**
         * Only the transition is chosen here, and it defaults to a forward CompleteTransition.
         */
        fun toComplete(
            transition: TransitionState.CompleteTransition = TransitionState.CompleteTransition()
        ): ViolationState =
            PartnerState.Complete(
                partnerId = partnerId,
                partner = partner,
                transitionState = transition
            )

        // The question shown after moving back is the last one in the given list.
        fun toAnswerWithId(
            categoryId: UserViolationCategoryMaster.CategoryId,
            questions: List<Question>,
            answers: List<Answer>
        ): ViolationState =
            Answering.AnswerWithId(
                partnerId = partnerId,
                partner = partner,
                categoryId = categoryId,
                questions = questions,
                answers = answers,
                transitionState = TransitionState.QuestionTransition(
                    isBackward = true,
                    questionId = questions.last().questionId
                )
            )

        /**
         * Unlike continueWithText, the categoryId is a parameter, so this can enter the text
         * variant from Category, Loading or Complete. questions must be non-empty, because of
         * last().
         */
        fun toAnswerWithText(
            categoryId: UserViolationCategoryMaster.CategoryId,
            questions: List<Question>,
            answers: List<Answer>,
            answerText: String
        ): ViolationState =
            Answering.AnswerWithText(
                partnerId = partnerId,
                partner = partner,
                categoryId = categoryId,
                questions = questions,
                answers = answers,
                answerText = answerText,
                transitionState = TransitionState.QuestionTransition(
                    isBackward = true,
                    questionId = questions.last().questionId
                )
            )
    }

    /**
     * One entry of Answering.answers, pairing the question with either a chosen QuestionItem or
     * free text.
     */
    sealed class Answer {

        data class QuestionAnswer(val question: Question, val answer: QuestionItem) : Answer() {
            /**
             * This toString labels the value AnswerWithId instead of the class name
             * QuestionAnswer.
             */
            override fun toString(): String = "AnswerWithId(question=$question, answer=$answer)"
        }

        data class QuestionText(val question: Question, val answerText: String) : Answer() {
            /**
             * This toString labels the value AnswerWithText instead of the class name
             * QuestionText.
             */
            override fun toString(): String = "AnswerWithText(question=$question, answerText=$answerText)"
        }
    }
}
