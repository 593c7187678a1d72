/*
 * Lists the two login kinds, Normal and Email, as constants with no data attached.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value.account

enum class LoginType {
    Normal,
    Email
}
