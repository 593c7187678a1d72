/*
 * Updates the desired profile through updateMeDesiredProfileUseCase and returns the new Me; a null
 * item or a failed result throws.
 */
package jp.garrator.android.pairs.desired_profile

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfile
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me

internal suspend fun DesiredPartnerProfileViewModel.updateProfileCoroutine(item: DesiredProfile?): Me {
    return updateMeDesiredProfileUseCase.update(item!!).getOrThrow()
}
