/*
 * Requests the daily login bonus: claims the continuous-login reward for the signed-in user
 * (PUT me/reward/continuous_login/receivement) and gives back what was granted.
 */
package jp.garrator.android.pairs.popup.usecase

import javax.inject.Inject
import jp.garrator.android.pairs.core.main.domain.model.Reward
import jp.garrator.android.pairs.core.main.legacy.java.value.AchievementType
import unnamed.MeRepository

class LoginBonusUseCase @Inject constructor(
    private val meRepository: MeRepository,
) {
    suspend fun requestLoginBonus(): Result<Reward> =
        meRepository.claimReward(AchievementType.CONTINUOUS_LOGIN)
}
