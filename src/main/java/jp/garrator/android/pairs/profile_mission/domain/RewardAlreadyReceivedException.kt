/*
 * The repository raises this for a null board body, and it sets the session preference.
 */
package jp.garrator.android.pairs.profile_mission.domain

data class RewardAlreadyReceivedException(
    override val message: String,
) : ProfileMissionException()
