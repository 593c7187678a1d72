/*
 * Models each kind of row in a chat list as a sealed class, so callers can branch exhaustively
 * over messages, date separators, surveys and placeholders. Every row exposes displayText, which
 * for message-like rows is the send time in microseconds as text and for marker rows is the class
 * name.
 */
package unnamed

import java.time.LocalDate
import jp.garrator.android.pairs.message.presentation.chat.AnswerButtonType
import jp.garrator.android.pairs.message.presentation.chat.PrivateStatusType
import jp.garrator.android.pairs.message.value.MetSurveySelection

sealed class ChatItemContent {
    abstract val displayText: String

    data class CallOut(val body: Message.Body.CallOut, val sentAtMicro: Long) : ChatItemContent() {
        override val displayText: String
            get() = sentAtMicro.toString()
    }

    data class MetSurvey(
        val answer: Long?,
        val isSubmitted: Boolean,
        val nickName: String,
        val isVisibleOnlyToMe: Boolean?,
        val sentAtMirco: Long,
    ) : ChatItemContent() {
        override val displayText: String
            get() = sentAtMirco.toString()

        /**
         * Builds the survey UI state with one item per MetSurveySelection entry, marking as
         * selected only the entry whose id equals the answer.
         */
        fun toSurveyState(): MetSurveyUiState {
            val answerId = answer
            val surveyItemUiModelList = MetSurveySelection.entries.map { selection ->
                MetSurveyItemUiModel(
                    selection.id,
                    selection.option,
                    answerId != null && selection.id == answerId
                )
            }.toImmutableList()
            // A submitted survey always shows Answered; otherwise the button depends only on
            // whether an answer was chosen.
            val answerButtonType = if (isSubmitted) {
                AnswerButtonType.Answered
            } else {
                answer.toAnswerButtonType()
            }
            // A null visibility flag yields a null private status rather than a default.
            val privateStatusType = isVisibleOnlyToMe?.toPrivateStatusType()
            return MetSurveyUiState(
                nickName, surveyItemUiModelList, answerButtonType, isSubmitted, privateStatusType
            )
        }

        /**
         * A null answer gives NotSelected, while any chosen id, whatever its value, gives
         * NotAnswered.
         */
        private fun Long?.toAnswerButtonType(): AnswerButtonType {
            return if (this == null) AnswerButtonType.NotSelected else AnswerButtonType.NotAnswered
        }

        private fun Boolean.toPrivateStatusType(): PrivateStatusType {
            return if (this) PrivateStatusType.PrivateInformation else PrivateStatusType.PublicInformation
        }
    }

    data class MessageContent(
        val message: Message,
        val sendStatus: SendStatus,
        val showReadMarkButton: Boolean,
    ) :
        ChatItemContent() {
        override val displayText: String
            get() = message.sentAtMicros.toString()
    }

    data class MosaicContent(val message: Message) : ChatItemContent() {
        override val displayText: String
            get() = message.sentAtMicros.toString()
    }

    data class DateContent(val date: LocalDate) : ChatItemContent() {
        override val displayText: String
            get() = date.toString()
    }

    /**
     * Its displayText is the class name, so every instance has the same text regardless of its
     * flag.
     */
    data class AvailableDeleteMessageContent(val isShowAvailableDeleteMessage: Boolean) :
        ChatItemContent() {
        override val displayText: String
            get() = AvailableDeleteMessageContent::class.java.name
    }

    /**
     * Single shared placeholder row whose text is also its class name.
     */
    object EmptyContent : ChatItemContent() {
        override val displayText: String
            get() = EmptyContent::class.java.name
    }
}
