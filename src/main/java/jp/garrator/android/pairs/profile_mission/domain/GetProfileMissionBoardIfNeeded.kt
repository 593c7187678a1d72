/*
 * Decides whether to load the mission board and records outcomes that stop later loads. It returns
 * success(null) when this instance has turned fetching off or the session preference marks the
 * reward as received. Otherwise it asks the repository, and on failure sets that preference or
 * turns fetching off.
 */
package jp.garrator.android.pairs.profile_mission.domain

import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.profile_mission.data.ProfileMissionRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import unnamed.ProfileMissionBoard

class GetProfileMissionBoardIfNeeded(
    private val profileMissionRepository: ProfileMissionRepository,
    private val preference: SessionVolatilePreferenceType,
) {
    /**
     * Held only in memory for this instance; once false, every later call returns success(null)
     * with no request.
     */
    private val needsFetch = MutableStateFlow(true)

    suspend operator fun invoke(): Result<ProfileMissionBoard?> {
        val isProfileMissionRewardReceived = preference.observe(SessionVolatilePreferenceType.Target.ProfileMissionRewardReceived, false).firstOrNull() ?: false

        if (needsFetch.value.not() || isProfileMissionRewardReceived) {
            return Result.success(null)
        }

        return profileMissionRepository.getMissionBoard()
            .onFailure { throwable ->
                when (throwable as? ProfileMissionException) {
                    is RewardAlreadyReceivedException ->
                        preference.put(SessionVolatilePreferenceType.Target.ProfileMissionRewardReceived, true)

                    is NotCompatibleVersionException -> {
                        needsFetch.update { false }
                    }

                    // Other failures change no state, so the next call fetches again.
                    null -> {}
                }
            }
    }
}
