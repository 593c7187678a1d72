/*
 * Serializable holder for a subtitle that converts into the domain SubtypeInfo.ProfileMission;
 * equality, hashing and the text form all depend only on the subtitle.
 */
package unnamed

import jp.garrator.android.pairs.core.main.popup.value.SubtypeInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName sets the serial class name that kotlinx.serialization writes as the type value when
 * this class is encoded polymorphically.
 */
@Serializable
@SerialName("jp.garrator.android.pairs.inappcom.data.model.popup.RewardProfileMissionSubtypeInfoResponse")
class RewardProfileMissionSubtypeInfoResponse(
    private val subtitle: String,
) : DomainConvertible {
    override fun toDomain(): SubtypeInfo.ProfileMission {
        return SubtypeInfo.ProfileMission(subtitle)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is RewardProfileMissionSubtypeInfoResponse) {
            return false
        }
        if (subtitle != other.subtitle) {
            return false
        }
        return true
    }

    /**
     * Hashing only the subtitle keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        return subtitle.hashCode()
    }

    override fun toString(): String {
        return "RewardProfileMissionSubtypeInfoResponse(subtitle=$subtitle)"
    }
}
