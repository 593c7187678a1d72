/*
 * Reloads Me through getMeUseCase and returns it, throwing if the reload fails.
 */
package jp.garrator.android.pairs.desired_profile

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me

internal suspend fun DesiredPartnerProfileViewModel.deferredMe(): Me {
    return getMeUseCase.reloadMe().getOrThrow()
}
