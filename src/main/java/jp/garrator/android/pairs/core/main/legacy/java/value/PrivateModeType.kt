/*
 * Four private-mode states; NotAvailable and None are separate from Disabled.
 */
package jp.garrator.android.pairs.core.main.legacy.java.value

enum class PrivateModeType {
    NotAvailable,
    None,
    Enabled,
    Disabled,
}
