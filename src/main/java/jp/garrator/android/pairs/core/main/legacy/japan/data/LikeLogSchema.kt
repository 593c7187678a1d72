/*
 * Data class mirroring LikeLogType field by field. fromLikeLog copies every property of any
 * implementation into this concrete type, and toLikeLog converts back using the interface's
 * default body.
 */
package jp.garrator.android.pairs.core.main.legacy.japan.data

import jp.garrator.android.pairs.core.main.legacy.android.entity.LikeLogType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.LikeLog

data class LikeLogSchema(
    override val id: Long,
    override val balance: Int,
    override val diff: Int,
    override val partnerId: String,
    override val reason: String,
    override val type: String
) : LikeLogType {
    companion object {
        /**
         * Copies values as they stand, so a schema built from another schema compares equal to it
         * under data-class equality.
         */
        fun fromLikeLog(likeLog: LikeLogType): LikeLogSchema {
            return LikeLogSchema(
                id = likeLog.id,
                balance = likeLog.balance,
                diff = likeLog.diff,
                partnerId = likeLog.partnerId,
                reason = likeLog.reason,
                type = likeLog.type
            )
        }
    }

    override fun toLikeLog(): LikeLog {
        // Calls the interface's default body, adding no schema-specific logic.
        return super.toLikeLog()
    }
}
