/*
 * Represents a liveness precheck as not yet checked (Initial), passed with three screen flags
 * (Success), or failed (Failure).
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness

sealed class CheckState {
    // 未検査
    data object Initial : CheckState()

    data class Success(
        // カウントダウン機能ON・OFF
        val isCountDown: Boolean,
        // 画面クローズ可否
        val isEnableScreenClose: Boolean,
        // SelfieVerification P3 対象かどうか
        val isSelfieVerificationP3Target: Boolean,
    ) : CheckState()

    data object Failure : CheckState()
}
