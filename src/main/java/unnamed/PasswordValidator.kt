/*
 * Normalizes signing passwords and rejects any that do not match the format, so passwords should
 * be normalized before they are validated.
 */
package unnamed

import jp.co.sellafen.verify.mynacard.IncorrectPasswordFormatException

import kotlin.text.Regex

/**
 * 署名用パスワードの検証・正規化ロジック
 */
object PasswordValidator {
    /**
     * 署名用パスワードのバリデーション
     * 6~16文字の半角英数字（英字は必ず含まれている）
     */
    fun validatePassword(password: String) {
        // Requires at least one uppercase letter and one digit among 6 to 16 such characters:
        // "ABC123" passes, while "abc123" and "123456" fail.
        val regex = Regex("^(?=.*?[A-Z])(?=.*?\\d)[A-Z\\d]{6,16}\$")
        if (!regex.matches(password)) {
            throw IncorrectPasswordFormatException("署名用パスワードは英数字を組み合わせて6~16文字で入力してください")
        }
    }

    fun normalizePassword(password: String): String {
        val fullWidthNormalized = password.normalizeFullWidth()
        return fullWidthNormalized.uppercase()
    }
}
