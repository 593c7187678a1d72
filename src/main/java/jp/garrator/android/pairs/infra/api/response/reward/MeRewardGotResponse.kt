/*
 * One reward granted by the latest claim: its kind, the change and the balance after it, mapped
 * into Reward.Info.
 */
package jp.garrator.android.pairs.infra.api.response.reward

import jp.garrator.android.pairs.core.main.domain.model.Reward
import kotlinx.serialization.Serializable

@Serializable
data class MeRewardGotResponse(
    val type: String,
    val diff: Int,
    val balance: Int? = null,
) {
    /** A kind the app does not know becomes Reward.Type.Unknown. */
    fun toDomain(): Reward.Info =
        Reward.Info(Reward.Type.entries.firstOrNull { it.name.equals(type, ignoreCase = true) } ?: Reward.Type.Unknown, diff, balance)
}
