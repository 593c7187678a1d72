/*
 * Carries one group-talk stream event string, serialized under a fixed serial name instead of the
 * class name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStreamEvent")
data class GroupTalkStreamEvent (
  val event: String
)
