/*
 * Gives each login method a lowercase tag string; Sms uses firebase_sms.
 */
package jp.garrator.android.pairs.core.main.legacy.java.value

enum class LoginMethod(
    val tag: String,
) {
    Line("line"),
    Google("google"),
    Email("email"),
    Sms("firebase_sms"),
    Facebook("facebook"),
}
