/*
 * Holds one point log entry as a value object that implements PointLogType, giving each property
 * that interface declares from a constructor argument.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.user

import java.time.ZonedDateTime
import jp.garrator.android.pairs.core.main.legacy.android.entity.PointLogType

/**
 * Data class equality, hashing and copy cover all twelve properties, and nextExpirationDate is the
 * only one that may be null.
 */
data class PointLog(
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
    override val nextExpirationPoint: Int,
) : PointLogType
