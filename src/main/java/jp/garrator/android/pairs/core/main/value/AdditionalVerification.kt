/*
 * Maps each extra verification step to its string tag; only the security question exists.
 */
package jp.garrator.android.pairs.core.main.value

enum class AdditionalVerification(val tag: String) {
    SecurityQuestion(tag = "security_question")
}
