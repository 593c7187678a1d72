/*
 * Turns times and durations into display strings. formatTimeOfDay builds text with Japanese hour
 * and minute units. The other two functions build zero-padded clock strings from a count of
 * minutes or seconds.
 */
package unnamed

import java.time.LocalDateTime

/**
 * 時間のフォーマット処理をまとめたクラス
 */
internal object TimeFormatter {
    /**
     * 時分の表示に変換（時と分の区切りは「時」という字）
     *
     * @param date 表示する時刻
     * @param shouldReplaceMidnight true のとき 6時より前の時刻を 24 を足した時間で表す（0時4分 → 24時04分）
     * @param shouldHideMinute true のとき末尾の単位を付けない（分が 00 分なら「時」も、それ以外なら「分」を付けない）
     * @return "20時" や "22時35分" のような文字列（分が 10 未満のときは "22時05分" のように 0 埋めする）
     */
    fun formatTimeOfDay(
        date: LocalDateTime,
        shouldReplaceMidnight: Boolean = false,
        shouldHideMinute: Boolean = false,
    ): String {
        val strBuilder = StringBuilder()
        // Hours 0–5 become 24–29 when replacement is on, for example 02:10 gives "26時10分"; hour 6
        // and later are unchanged.
        if (shouldReplaceMidnight && date.hour < 6) {
            strBuilder.append("${date.hour + 24}")
        } else {
            strBuilder.append("${date.hour}")
        }

        // On the hour only the hour unit is added, and it is dropped when shouldHideMinute is set,
        // so 20:00 gives "20".
        if (date.minute == 0) {
            if (shouldHideMinute.not()) {
                strBuilder.append("時")
            }
        } else {
            strBuilder
                .append("時")
                .apply {
                    // Minutes below 10 get a leading zero: 22:05 gives "22時05分", or "22時05" when
                    // the minute unit is hidden.
                    if (date.minute < 10) append("0")
                }
                .append("${date.minute}")
                .apply {
                    if (shouldHideMinute.not()) {
                        append("分")
                    }
                }
        }
        return strBuilder.toString()
    }

    /**
     * 分数表示に変換
     * @param totalMinutes 60分以上であれば時分の表示に変換する
     *
     * @return 60分未満は 05:00、60分以上は 01:03:00 の形式で返す
     */
    fun formatMinutesAsClock(totalMinutes: Long): String {
        return if (totalMinutes < 60) {
            // Below an hour, the minutes fill the first field and the seconds are fixed at 00: 5
            // gives "05:00".
            String.format("%02d:00", totalMinutes)
        } else {
            // 63 minutes splits into 1 hour and 3 minutes, giving "01:03:00".
            String.format("%02d:%02d:00", totalMinutes / 60, totalMinutes % 60)
        }
    }

    /**
     * 秒数表示に変換
     * @param totalSeconds 60分以上であれば時分秒の表示に変換する(600秒 -> 10:00)
     *
     * @return 60分未満は 01:03、60分以上は 01:00:03 の形式で返す
     */
    fun formatSecondsAsClock(totalSeconds: Long): String {
        return if (totalSeconds < 60 * 60) {
            // 63 seconds gives "01:03"; from 3600 up the hour field is added, so 3603 gives
            // "01:00:03".
            String.format("%02d:%02d", totalSeconds / 60, totalSeconds % 60)
        } else {
            String.format(
                "%02d:%02d:%02d",
                totalSeconds / (60 * 60),
                totalSeconds / 60 % 60,
                totalSeconds % 60
            )
        }
    }
}
