/*
 * The freeze endpoint of the app's API, which FreezeClient reads: whether the signed-in user's
 * account is frozen (an account under review can't use the app until it is cleared).
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.value.freeze.FreezeStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

interface FreezeApi {
    @GetRequest("freeze_status")
    suspend fun getStatus(): FreezeStatusResponse
}

@Serializable
data class FreezeStatusResponse(
    @SerialName("is_frozen") val isFrozen: Boolean,
) {
    val value: FreezeStatus
        get() = FreezeStatus(isFrozen)
}
