/*
 * Escapes a string for use inside JSON quotes. It first scans the string and returns the receiver
 * itself when nothing needs escaping; otherwise it rebuilds the string one character at a time.
 * Every character the pre-check flags (quote, backslash or code below 32) is handled by a branch
 * below.
 */
package unnamed

/**
 * JSON文字列のエスケープ処理
 * 制御文字は \uXXXX 形式で出力します。
 *
 * @receiver エスケープする文字列
 * @return エスケープされた文字列
 */
internal fun String.escapeJsonString(): String {
    // 特殊文字が含まれていない場合はそのまま返す
    if (none { needsJsonEscape(it) }) {
        return this
    }

    // エスケープが必要な文字が含まれている場合は文字ごとに処理
    val sb = StringBuilder(length + 1)
    for (char in this) {
        when {
            char == '"' -> sb.append("\\\"")
            char == '\\' -> sb.append("\\\\")
            char == '\n' -> sb.append("\\n")
            char == '\r' -> sb.append("\\r")
            char == '\t' -> sb.append("\\t")
            char == '\b' -> sb.append("\\b")
            char == '\u000C' -> sb.append("\\f")
            char.code < 32 -> {
                // 制御文字をUnicode形式で出力
                val charCode = char.code
                sb.append("\\u")
                sb.append(charCode.toString(16).padStart(4, '0'))
            }

            else -> sb.append(char)
        }
    }
    return sb.toString()
}

/**
 * エスケープが必要な文字かどうかを判定
 */
private fun needsJsonEscape(char: Char): Boolean {
    return char == '"' || char == '\\' || char.code < 32
}
