/*
 * Turns a numeric last-login id into a recency bucket and the label shown for it. Ids 0 to 8 map
 * to named states, and -1 is Undefined.
 */
package jp.garrator.android.pairs.core.main.value

import jp.garrator.android.pairs.core.resource.TextResource
import unnamed.R

enum class LastLoginState(val lastLoginId: Long) {
    Undefined(-1),
    Offline(0L),
    Online(1L),
    PastDay(2L),
    Past3Days(3L),
    PastWeek(4L),
    Past2Weeks(5L),
    PastMonth(6L),
    Past3Months(7L),
    MoreThan3Months(8L);

    companion object {
        /**
         * Scans the entries in order; an unknown id such as 9 or -5 yields Undefined instead of
         * throwing.
         */
        fun fromId(lastLoginId: Long) = entries.firstOrNull { it.lastLoginId == lastLoginId } ?: Undefined

        /**
         * Tests the raw id against 1 directly, without building an enum first.
         */
        fun isOnline(lastLoginId: Long) = lastLoginId == Online.lastLoginId
    }

    val textResource: TextResource
        get() = TextResource.ofResourceId(
            when (this) {
                // Undefined and Offline share the unknown label, so neither shows a recency.
                Undefined, Offline -> R.string.unknown
                Online -> R.string.online
                PastDay -> R.string.label_time_1d
                Past3Days -> R.string.label_time_3d
                PastWeek -> R.string.label_time_1w
                Past2Weeks -> R.string.label_time_2w
                PastMonth -> R.string.label_time_1mo
                Past3Months -> R.string.label_time_3mo
                MoreThan3Months -> R.string.label_time_more_than_3mo
            }
        )
}
