/*
 * Like log entry contract carrying a balance, a change amount, a partner id and reason and type
 * strings; toLikeLog copies these six values unchanged into a LikeLog.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity

import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.LikeLog

interface LikeLogType : Serializable {
    val id: Long
    val balance: Int
    val diff: Int
    val partnerId: String
    val reason: String
    val type: String

    fun toLikeLog(): LikeLog = LikeLog(
        id = id,
        balance = balance,
        diff = diff,
        partnerId = partnerId,
        reason = reason,
        type = type
    )
}
