/*
 * Point log entry contract covering the balance, the total change split into present and purchase
 * parts, item and record kinds, and the next expiry; toPointLog copies all twelve values into a
 * PointLog.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity

import java.io.Serializable
import java.time.ZonedDateTime
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.PointLog

interface PointLogType : Serializable {
    val id: Long
    val balance: Int
    val createdAt: String
    val diff: Int
    val itemType: String
    val presentPointDiff: Int
    val purchasePointDiff: Int
    val reason: String
    val recordType: String
    val subItemType: String
    /**
     * May be null, and toPointLog passes null through unchanged beside nextExpirationPoint, which
     * is a non-null Int.
     */
    val nextExpirationDate: ZonedDateTime?
    val nextExpirationPoint: Int

    fun toPointLog(): PointLog = PointLog(
        id = id,
        balance = balance,
        createdAt = createdAt,
        diff = diff,
        itemType = itemType,
        presentPointDiff = presentPointDiff,
        purchasePointDiff = purchasePointDiff,
        reason = reason,
        recordType = recordType,
        subItemType = subItemType,
        nextExpirationDate = nextExpirationDate,
        nextExpirationPoint = nextExpirationPoint
    )
}
