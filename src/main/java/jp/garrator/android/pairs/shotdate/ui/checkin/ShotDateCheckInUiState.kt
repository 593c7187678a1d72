/*
 * Holds what the check-in screen renders: a loading flag, a background image Uri and one of four
 * content states. Ready carries a countdown and an age range already split into display values,
 * while Canceled keeps only the theme name.
 */
package jp.garrator.android.pairs.shotdate.ui.checkin

import android.net.Uri
import java.time.ZonedDateTime
import jp.garrator.android.pairs.shotdate.value.ShotDateBoxId

data class ShotDateCheckInUiState(
    val isLoading: Boolean,
    val content: CheckInContent,
    val themeBackground: Uri,
) {
    /**
     * Sealed, so an exhaustive when over CheckInContent must handle IdleContent, FinishedContent,
     * Canceled and Ready.
     */
    sealed interface CheckInContent
    object IdleContent : CheckInContent
    object FinishedContent : CheckInContent
    data class Canceled(val themeName: String) : CheckInContent
    data class Ready(
        // UI表示用のテーマ名
        val themeName: String,
        // 受付枠ID
        val boxId: ShotDateBoxId,
        // 希望年齢(下限)
        val selectedMinAge: Int,
        // 希望年齢(上限)
        val selectedMaxAge: Int,
        // アイコン URL
        val iconUri: Uri,
        // UI表示用の残り分数
        val remainingMinutes: Int,
        // UI表示用の残り秒数
        val remainingSeconds: Int,
        // 終了日時
        val endAt: ZonedDateTime,
    ) : CheckInContent
}
