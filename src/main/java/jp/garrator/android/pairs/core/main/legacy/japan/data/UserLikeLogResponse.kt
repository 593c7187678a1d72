/*
 * Deserializes one like log entry, using zero or empty defaults for missing fields, and maps it to
 * LikeLogSchema.
 */
package jp.garrator.android.pairs.core.main.legacy.japan.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserLikeLogResponse(
    private var balance: Int = 0,
    private var diff: Int = 0,
    private var id: Long = 0,
    @SerialName("partner_id") private var partnerId: String = "",
    private var reason: String = "",
    private var type: String = "",
) {
    /**
     * The arguments are positional, so their order must follow LikeLogSchema's parameters.
     */
    fun toSchema() = LikeLogSchema(id, balance, diff, partnerId, reason, type)
}
