/*
 * Converts full-width characters in a password to their normal form and rejects any password that
 * is not exactly fourteen digits.
 */
package unnamed

import jp.co.sellafen.verify.mynacard.IncorrectPasswordFormatException

object PasswordValidator2 {

    fun normalizePassword(password: String): String {
        return password.normalizeFullWidth()
    }

    fun validateFormat(password: String) {
        // matches needs the whole string, and \d covers only ASCII digits, so normalize first; 13
        // digits throws.
        val passwordFormatRegex = """\d{14}""".toRegex()
        if (!password.matches(passwordFormatRegex)) {
            throw IncorrectPasswordFormatException("照合番号Bは数字14桁で入力してください。")
        }
    }
}
