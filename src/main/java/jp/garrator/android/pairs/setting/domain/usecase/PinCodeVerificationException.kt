package jp.garrator.android.pairs.setting.domain.usecase

/**
 * 認証コードの検証に失敗したときに送る例外
 * ログ用
 * @param throwable 元の例外
 */
data class PinCodeVerificationException(
    val throwable: Throwable
) : RuntimeException(throwable)
