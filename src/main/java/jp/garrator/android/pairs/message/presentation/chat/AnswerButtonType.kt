/*
 * Maps each answer-button state to an enabled flag and the string resource used as its label.
 */
package jp.garrator.android.pairs.message.presentation.chat

import unnamed.StringResources2

/**
 * Only NotAnswered enables the button; the other two states disable it.
 */
enum class AnswerButtonType(val isEnabled: Boolean, val text: Int) {
    NotSelected(
        isEnabled = false, text = StringResources2.answerButtonNotSelected
    ),
    NotAnswered(
        isEnabled = true, text = StringResources2.answerButtonNotAnswered
    ),
    Answered(
        isEnabled = false, text = StringResources2.answerButtonAnswered
    )
}
