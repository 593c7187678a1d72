/*
 * Data class mirroring PointLogType. fromPointLog copies all twelve properties from any
 * implementation, and toPointLog reuses the interface's default conversion to PointLog. createdAt
 * stays a String, while nextExpirationDate is a ZonedDateTime that may be null.
 */
package jp.garrator.android.pairs.core.main.legacy.japan.data

import java.time.ZonedDateTime

import jp.garrator.android.pairs.core.main.legacy.android.entity.PointLogType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.PointLog

data class PointLogSchema(
    override val id: Long,
    override val balance: Int,
    override val createdAt: String,
    override val diff: Int,
    override val itemType: String,
    override val presentPointDiff: Int,
    override val purchasePointDiff: Int,
    override val reason: String,
    override val recordType: String,
    override val subItemType: String,
    override val nextExpirationDate: ZonedDateTime?,
    override val nextExpirationPoint: Int
) : PointLogType {
    companion object {
        /**
         * Copies field for field with named arguments, so reordering the constructor cannot
         * silently swap same-typed values such as the Int diffs or the String types.
         */
        fun fromPointLog(pointLog: PointLogType): PointLogSchema {
            return PointLogSchema(
                id = pointLog.id,
                balance = pointLog.balance,
                createdAt = pointLog.createdAt,
                diff = pointLog.diff,
                itemType = pointLog.itemType,
                presentPointDiff = pointLog.presentPointDiff,
                purchasePointDiff = pointLog.purchasePointDiff,
                reason = pointLog.reason,
                recordType = pointLog.recordType,
                subItemType = pointLog.subItemType,
                nextExpirationDate = pointLog.nextExpirationDate,
                nextExpirationPoint = pointLog.nextExpirationPoint
            )
        }
    }

    override fun toPointLog(): PointLog {
        // Calls the interface's default body without any change.
        return super.toPointLog()
    }
}
