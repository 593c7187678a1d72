/*
 * The profile-mission REST API, as ProfileMissionRemoteDataSource calls it: the board of missions
 * for the signed-in user (a null body once the reward was received). Written from its callers; the
 * path is a guess, since no file names it.
 */
package unnamed

import retrofit2.Response

interface ApiService {
    @GetRequest("profile_mission/board")
    suspend fun getMissionBoard(): Response<ProfileMissionBoardResponse?>
}
