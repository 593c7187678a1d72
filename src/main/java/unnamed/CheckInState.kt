/*
 * Sealed set of check-in states, each carrying a title; the last two variants also carry
 * ZonedDateTime values.
 */
package unnamed

import java.time.ZonedDateTime

/**
 * チェックインの状態
 */
sealed interface CheckInState {
    /**
     * 状態なし
     */
    data class None(
        val title: String = ""
    ) : CheckInState

    /**
     * チェックイン可
     */
    data class Open(
        val title: String
    ) : CheckInState


    /**
     * まだチェックインできない
     */
    data class Waiting(
        val title: String,
    ) : CheckInState


    /**
     * Closed state, holding both an openAt time and a closeAt time.
     */
    data class Closed(
        val title: String,
        val openAt: ZonedDateTime,
        val closeAt: ZonedDateTime,
    ) : CheckInState


    /**
     * チェックイン開始まで待機中
     */
    data class CheckInWaiting(
        val title: String,
        val endAt: ZonedDateTime,
    ) : CheckInState


}
