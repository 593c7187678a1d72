/*
 * The validator allows every character from space up to U+007F.
 */
package unnamed

/**
 * トレースヘッダーのバリデーター
 */
object TraceHeaderHolder {
    val traceHeaderValidator = CharValidator("trace header", (' '..'\u007f').toList())
}
