package unnamed

/**
 * チップ認証エラーコンテンツモデル
 *
 * @property screenType エラー画面のタイプ
 * @property dialogType 認証結果アラートダイアログのタイプ
 */
data class IcChipVerificationErrorScreenContent(
    val screenType: ErrorContent,
    val dialogType: VerificationResult
)
