/*
 * What the message-template editor shows: the text being edited, whether it may be saved (non-blank
 * and changed), and the writing tips listed under the field.
 */
package unnamed

import jp.garrator.android.pairs.message.presentation.chat.template.MessageTemplatePoint
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class EditTemplateUiState(
    val templateText: String = "",
    val isValid: Boolean = false,
    val points: ImmutableList<MessageTemplatePoint> = persistentListOf(),
)
