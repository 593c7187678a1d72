/*
 * Deserializes a point log entry whose JSON nests the log under an instance object next to the
 * next-expiration fields, then flattens both into one PointLogSchema.
 */
package jp.garrator.android.pairs.core.main.legacy.japan.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.UserPointLogResponse
import unnamed.parseZonedDateTimeOrNull

@Serializable
class MePointLogResponse(
    private val instance: UserPointLogResponse,
    @SerialName("next_expiration_date") private val nextExpirationDate: String = "",
    @SerialName("next_expiration_point") private val nextExpirationPoint: Int = 0,
) {
    /**
     * Each field of instance is copied unchanged; only nextExpirationDate is parsed (empty gives null), and
     * missing expiration fields come in as an empty string and 0.
     */
    fun toSchema() = PointLogSchema(
        id = instance.id,
        balance = instance.balance,
        createdAt = instance.createdAt,
        diff = instance.diff,
        itemType = instance.itemType,
        presentPointDiff = instance.presentPointDiff,
        purchasePointDiff = instance.purchasePointDiff,
        reason = instance.reason,
        recordType = instance.recordType,
        subItemType = instance.subItemType,
        nextExpirationDate = nextExpirationDate.parseZonedDateTimeOrNull(),
        nextExpirationPoint = nextExpirationPoint,
    )
}
