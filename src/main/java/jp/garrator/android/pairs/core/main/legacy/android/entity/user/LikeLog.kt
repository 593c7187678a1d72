/*
 * Immutable log entry holding an id, balance and diff counts, plus partner, reason and type
 * strings. Unlike its neighbours it implements only LikeLogType and is not Parcelable, so it
 * cannot be put into a Parcel directly.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.user

import jp.garrator.android.pairs.core.main.legacy.android.entity.LikeLogType

data class LikeLog(
    override val id: Long,
    override val balance: Int,
    override val diff: Int,
    override val partnerId: String,
    override val reason: String,
    override val type: String
) : LikeLogType {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LikeLog) return false

        if (id != other.id) return false
        if (balance != other.balance) return false
        if (diff != other.diff) return false
        if (partnerId != other.partnerId) return false
        if (reason != other.reason) return false
        if (type != other.type) return false

        return true
    }

    /**
     * Fields are folded in declaration order. Starting from id.hashCode(), each step is 31 *
     * result + the next field's hash. For example, id 1 and balance 2 give 31*1+2 = 33 before diff
     * is added.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + balance.hashCode()
        result = 31 * result + diff.hashCode()
        result = 31 * result + partnerId.hashCode()
        result = 31 * result + reason.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toLikeLog(): LikeLog {
        return super.toLikeLog()
    }
}
