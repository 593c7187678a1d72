/*
 * A kotlinx-serializable response with partner entries, the remaining free like count under its
 * snake_case key, and an expiry parsed by InstantSerializer.
 */
package unnamed

import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PickupPartnersResponse(
    val partners: List<ApiResponse2>,

    @SerialName("remaining_free_like_count")
    val remainingFreeCount: Int,

    @Serializable(InstantSerializer::class)
    @SerialName("expired_at")
    val expiredAt: Instant
)
