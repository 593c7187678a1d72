/*
 * Three NFC states: no adapter, adapter off, adapter on.
 */
package jp.garrator.android.pairs.core.main.util

enum class NfcStatus {
    NOT_SUPPORTED,
    DISABLED,
    ENABLED,
}
