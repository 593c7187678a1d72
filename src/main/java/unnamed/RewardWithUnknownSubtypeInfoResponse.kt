package unnamed

import jp.garrator.android.pairs.core.main.popup.value.SubtypeInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Reward response whose subtype info maps to [SubtypeInfo.Unknown].
 */
@Serializable
@SerialName("jp.garrator.android.pairs.inappcom.data.model.popup.RewardWithUnknownSubtypeInfoResponse")
data object RewardWithUnknownSubtypeInfoResponse : DomainConvertible {
    override fun toDomain(): SubtypeInfo.Unknown {
        return SubtypeInfo.Unknown
    }
}
