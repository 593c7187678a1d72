/*
 * Session failure carrying a Code. By default its message is the code's user-facing Japanese text,
 * and a custom message can replace it.
 */
package jp.co.sellafen.verify.driver

data class ReaderSessionException(val code: Code, override val message: String) :
    IllegalStateException(message) {
    constructor(code: Code) : this(code, code.message)

    enum class Code constructor(internal val message: String) {
        NotInitialized("セッションが初期化されていません"),
        NFCAdapterDisabled("NFCが無効化されています"),
        NFCAdapterInitializationFailed("NFCの初期化に失敗しました"),
        TagInitializationFailed("タグの初期化に失敗しました"),
        TagLost("タグが見つかりません"),
    }
}
