/*
 * Deserializes a reward payload and maps it into the domain Reward model.
 */
package jp.garrator.android.pairs.infra.api.response.reward

import jp.garrator.android.pairs.core.main.domain.model.Reward
import kotlinx.serialization.Serializable

@Serializable
data class MeRewardResponse(
    val got: List<MeRewardGotResponse>?,
    val previous: List<List<MeRewardPreviousResponse>>?,
) {
    /**
     * Null lists become empty lists; previous keeps its nested list grouping.
     */
    fun toDomain(): Reward =
        Reward(
            got?.map { it.toDomain() }.orEmpty(),
            previous?.map { it.map { it.toDomain() } }.orEmpty(),
        )
}
