/*
 * The popup history that GET in_app_message/popup/history answers: the items the server has for
 * the user, each decoded through TypedSerializerSelector by its type field (bottom sheet, reward,
 * deep link, or unknown).
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class PopupHistory(
    val items: List<SerializableValue> = emptyList(),
)
