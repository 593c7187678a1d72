/*
 * Stateless serializable reply with no payload of its own, so converting it to the domain model
 * always yields the shared SubtypeInfo.Empty.
 */
package unnamed

import jp.garrator.android.pairs.core.main.popup.value.SubtypeInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.inappcom.data.model.popup.RewardWithEmptySubtypeInfoResponse")
data object RewardWithEmptySubtypeInfoResponse: DomainConvertible {
    override fun toDomain(): SubtypeInfo.Empty {
        return SubtypeInfo.Empty
    }
}
