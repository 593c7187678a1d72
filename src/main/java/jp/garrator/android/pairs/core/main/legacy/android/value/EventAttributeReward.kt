/*
 * Serializable reward record; reward_type is required, while button_label is optional and decodes
 * as null when its key is missing.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EventAttributeReward(
    val id: String,
    @SerialName("reward_type") val rewardType: String,
    val title: String,
    @SerialName("button_label") val buttonLabel: String? = null,
)
