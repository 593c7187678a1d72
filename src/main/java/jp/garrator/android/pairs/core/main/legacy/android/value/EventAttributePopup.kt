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
)
