/*
 * Maps a last-active date and a reference date to one of two singleton states.
 */
package unnamed

import java.time.LocalDate

internal sealed class ActivityStatus {
    /**
     * アクティブ状態.
     */
    internal object Active : ActivityStatus()

    /**
     * 非アクティブ状態.
     */
    internal object Inactive : ActivityStatus()

    internal companion object {
        /**
         * アクティブか否かを取得する.
         *
         * @param lastActiveAt 最後にアクティブになった日付
         * @param now 比較対象の日付
         */
        internal fun fromDates(
            lastActiveAt: LocalDate,
            now: LocalDate
        ): ActivityStatus = when (lastActiveAt) {
            // Only equal dates give Active, so a lastActiveAt of yesterday, or one later than now,
            // both give Inactive.
            now -> Active
            else -> Inactive
        }
    }
}
