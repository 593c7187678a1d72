/*
 * The body of a reward receipt (PUT me/reward/{achievement_type}/receivement): the goal and the
 * task that the reward is for, each null when not given.
 */
package jp.garrator.android.pairs.infra.api.response.reward

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MeRewardRequest(
    @SerialName("goal_id") val goalId: Long?,
    @SerialName("task_id") val taskId: Long?,
)
