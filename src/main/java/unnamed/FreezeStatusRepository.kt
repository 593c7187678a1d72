/*
 * Whether the signed-in user's account is frozen (FreezeRepository asks the server).
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.value.freeze.FreezeStatus

interface FreezeStatusRepository {
    suspend fun getStatus(): Result<FreezeStatus>
}
