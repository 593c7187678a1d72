/*
 * Decodes a reward popup payload and turns it into the domain Reward. The image, button and
 * subtype info each convert themselves, and a missing button or subtype info stays null.
 */
package unnamed

import jp.garrator.android.pairs.core.main.popup.value.Reward
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fields are private, so callers reach the data only through toReward. subtype_info is decoded
 * by MissionPolymorphicSerializer and is null when the key is absent.
 */
@Serializable
data class RewardResponse(
    private val id: Long,
    private val uuid: String,
    @SerialName("reward_type") private val rewardType: String,
    @SerialName("was_displayed") private val wasDisplayed: Boolean,
    @SerialName("subtype_info")
    @Serializable(MissionPolymorphicSerializer::class)
    private val subtypeInfo: DomainConvertible? = null,
    private val title: String,
    private val image: PopupImageResponse,
    private val button: PopupButtonResponse?,
) : SerializableValue {

    fun toReward(): Reward {
        return Reward(
            id = id,
            uuid = uuid,
            rewardType = rewardType,
            wasDisplayed = wasDisplayed,
            title = title,
            button = button?.toPopupButton(),
            image = image.toPopupImage(),
            subtypeInfo = subtypeInfo?.toDomain(),
        )
    }
}
