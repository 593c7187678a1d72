package unnamed

/**
 * コードとメッセージ生成関数を持つエラー詳細。
 */
class ErrorDetail(
    val code: Int,
    val message: () -> String
)
