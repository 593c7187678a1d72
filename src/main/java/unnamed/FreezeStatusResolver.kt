/*
 * Reads the freeze status straight from the given activity, adding no lookup or caching of its
 * own.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.value.freeze.FreezeStatus
import jp.garrator.android.pairs.identity_verification.freeze_user.presentation.FreezeActivity

class FreezeStatusResolver {
    fun resolveFreezeStatus(activity: FreezeActivity): FreezeStatus {
        return activity.freezeStatus
    }
}
