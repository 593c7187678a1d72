/*
 * Serializable value holding one reaction's effect id, stored under the fixed serial name and key
 * effect_id.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStreamReaction")
data class GroupTalkStreamReaction(
    @SerialName("effect_id") val effectId: Long
)
