/*
 * Serializable popup record whose optional button position and label use snake_case JSON keys and
 * decode as null when missing.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EventAttributePopup(
    val id: String,
    val title: String,
    @SerialName("button_position") val buttonPosition: String? = null,
    @SerialName("button_label") val buttonLabel: String? = null,
) {
    companion object {
        // The popup in the argument names EventParameter's parts pass: its uuid, the button's
        // position (primary or secondary) and its label
        operator fun invoke(uuid: String, title: String, button: String? = null, name: String? = null) =
            EventAttributePopup(id = uuid, title = title, buttonPosition = button, buttonLabel = name)
    }
}
