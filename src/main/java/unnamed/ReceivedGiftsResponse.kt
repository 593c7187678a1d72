/*
 * Serializable response holding the list of received group talk gifts; SerialName fixes its serial
 * name regardless of the Kotlin class name.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkGift
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.group_talk.infrastructure.api.response.ReceivedGiftsResponse")
data class ReceivedGiftsResponse(
    val gifts: List<GroupTalkGift>
)
