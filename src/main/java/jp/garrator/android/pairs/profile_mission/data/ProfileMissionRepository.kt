/*
 * Fetches the mission board from the remote source and maps it into a domain board. Remote
 * failures become domain errors, and a null body becomes RewardAlreadyReceivedException.
 */
package jp.garrator.android.pairs.profile_mission.data

import jp.garrator.android.pairs.profile_mission.data.remote.ProfileMissionRemoteDataSource
import jp.garrator.android.pairs.profile_mission.domain.RewardAlreadyReceivedException
import unnamed.ProfileMissionBoard
import unnamed.ProfileMissionBoardResponse
import unnamed.toDomainError

class ProfileMissionRepository(
    private val remoteDataSource: ProfileMissionRemoteDataSource,
) {
    suspend fun getMissionBoard(): Result<ProfileMissionBoard?> {
        val response = remoteDataSource.getMissionBoard()
        // Convert remote failures into domain errors before mapping the board
        val error = response.exceptionOrNull()
        val mapped: Result<ProfileMissionBoardResponse?> =
            if (error != null) Result.failure(error.toDomainError()) else response
        // A null body is thrown inside mapCatching, so callers get a failure rather than a null
        // board; a throw from toMissionBoard also ends up as a failure.
        return mapped
            .mapCatching { missionBoard -> (missionBoard ?: throw RewardAlreadyReceivedException("reward already received")).toMissionBoard() }
    }
}
