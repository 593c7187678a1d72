/*
 * Sealed root for serializable subtypes, registered under a fixed serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.community.data.entity.CommunityPickedResponse")
sealed class SerializableBase
