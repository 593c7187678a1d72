/*
 * A failure that makes GetProfileMissionBoardIfNeeded stop fetching for its lifetime.
 */
package jp.garrator.android.pairs.profile_mission.domain

data class NotCompatibleVersionException(
    override val message: String,
) : ProfileMissionException()
