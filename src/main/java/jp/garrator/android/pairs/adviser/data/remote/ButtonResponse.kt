/*
 * Builds button Content from a deserialized button. It first resolves the action through
 * ActionResponse.toMessageAction. It then takes the label from the resolved action and maps the
 * style string to a ButtonStyle. A button whose action resolves to NoAction is dropped as null, so
 * callers must handle a missing button.
 */
package jp.garrator.android.pairs.adviser.data.remote

import jp.garrator.android.pairs.core.main.legacy.android.value.ButtonStyle
import jp.garrator.android.pairs.core.main.legacy.android.value.Content
import jp.garrator.android.pairs.core.main.legacy.java.value.MessageAction
import kotlinx.serialization.Serializable

@Serializable
data class ButtonResponse constructor(
    private val style: String,
    private val action: ActionResponse,
) {
    fun toContent(): Content? {
        // The when has no else branch, so each MessageAction kind must be listed. Every kind that
        // carries a label becomes the same Button2, with the label read from that kind.
        return when (val messageAction = action.toMessageAction()) {
            is MessageAction.Uri ->
                Content.Button2(messageAction.label, messageAction, ButtonStyleResponse.toButtonStyle(style))
            is MessageAction.DeepLink ->
                Content.Button2(messageAction.label, messageAction, ButtonStyleResponse.toButtonStyle(style))
            is MessageAction.Message ->
                Content.Button2(messageAction.label, messageAction, ButtonStyleResponse.toButtonStyle(style))
            is MessageAction.NoAction ->
                null
        }
    }

    private enum class ButtonStyleResponse(val key: String) {
        Primary("primary"),
        Secondary("secondary"),
        ;

        companion object {
            /**
             * @param style 対応した[ButtonStyleResponse.key]
             */
            fun toButtonStyle(style: String): ButtonStyle {
                // An unknown style, such as "tertiary", falls back to Secondary, the same result
                // as "secondary".
                return when (style) {
                    Primary.key -> ButtonStyle.Primary
                    Secondary.key -> ButtonStyle.Secondary
                    else -> ButtonStyle.Secondary
                }
            }
        }
    }
}
