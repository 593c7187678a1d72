/*
 * One reward from an earlier claim, in the same shape as MeRewardGotResponse, mapped into
 * Reward.Info.
 */
package jp.garrator.android.pairs.infra.api.response.reward

import jp.garrator.android.pairs.core.main.domain.model.Reward
import kotlinx.serialization.Serializable

@Serializable
data class MeRewardPreviousResponse(
    val type: String,
    val diff: Int,
    val balance: Int? = null,
) {
    fun toDomain(): Reward.Info =
        Reward.Info(Reward.Type.entries.firstOrNull { it.name.equals(type, ignoreCase = true) } ?: Reward.Type.Unknown, diff, balance)
}
